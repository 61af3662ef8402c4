/*
 * One row of the ActiveAndroid table VideoHideFile per hidden video; rebuildAlbumListAndRelaunch
 * groups rows by bucketName and uses fileName as each item's path.
 */
package com.cydalin.mobilego.dataprotection;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "VideoHideFile")
public class VideoHideFile extends Model {

    @Column(name = "Origin_Path")
    public String originPath;
    @Column(name = "File_Name")
    public String fileName;
    @Column(name = "Bucket_Name")
    public String bucketName;

}
