package utils;

/**
 * A file name's two halves, for making a name unique: "a.tar.gz" is "a.tar" and "gz"; a name
 * without a dot has an empty extension.
 */
public class FileNames {

    public static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }
}
