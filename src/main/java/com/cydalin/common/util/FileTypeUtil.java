package com.cydalin.common.util;

/**
 * The kind of a sent file by its type code, as the send events name it: 1 photo, 2 video, 3 music,
 * 4 app, 5 contacts, anything else a file.
 */
public class FileTypeUtil {

    public static String getTypeName(String type) {
        switch (type) {
            case "1":
                return "Photo";
            case "2":
                return "Video";
            case "3":
                return "Music";
            case "4":
                return "App";
            case "5":
                return "Contact";
            default:
                return "File";
        }
    }
}
