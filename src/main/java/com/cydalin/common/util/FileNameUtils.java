package com.cydalin.common.util;

/**
 * The last part of a path, as the file lists show it: "/sdcard/Music/a.mp3" gives "a.mp3".
 */
public class FileNameUtils {

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
