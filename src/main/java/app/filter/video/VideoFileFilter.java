/*
 * Filter configured for video: it passes 1 to its base cache and reports this class as its cache
 * type. It treats a record as another type only when neither a video suffix on the record's folder
 * nor the record's kind marks it as this filter's.
 */
package app.filter.video;

import android.text.TextUtils;

import app.recover.model.ScanRecord;

public class VideoFileFilter extends BaseFileCache {

    public enum VideoExtension {
        _3gp(".3gp"),
        avi(".avi"),
        f4v(".f4v"),
        mkv(".mkv"),
        mov(".mov"),
        mp4(".mp4"),
        mpg(".mpg"),
        ts(".ts"),
        m4v(".m4v"),
        asf(".asf"),
        flv(".flv"),
        webm(".webm"),
        wmv(".wmv");

        public String extension;

        VideoExtension(String ext) {
            this.extension = ext;
        }

        /**
         * Returns false for a null or empty name, otherwise true at the first listed extension the
         * name ends with. The check is case-sensitive, so clip.mp4 matches but clip.MP4 does not.
         */
        public static boolean matchesSuffix(String filename) {
            if (TextUtils.isEmpty(filename)) return false;
            for (VideoExtension ve : values()) {
                if (filename.endsWith(ve.extension)) return true;
            }
            return false;
        }
    }

    public VideoFileFilter() {
        super(1);
    }

    // Another type when the path has no known video suffix and the kind differs from this filter's type.
    @Override
    public boolean isOtherType(ScanRecord fileInfo) {
        return !VideoExtension.matchesSuffix(fileInfo.folder) && fileInfo.kind != this.typeId;
    }

    @Override
    public Class<?> getCacheType() {
        return VideoFileFilter.class;
    }
}
