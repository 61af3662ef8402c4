/*
 * ActiveAndroid model stored in table CipherPicture, each row holding a hidden file's bucket name,
 * stored file name and original path.
 */
package com.cydalin.mobilego.dataprotection;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "CipherPicture")
public class SecretFile extends Model {
	@Column(name = "Bucket_Name")
	public String bucketName;
	@Column(name = "File_Name")
	public String fileName;
	@Column(name = "Origin_Path")
	public String originPath;
}
