/*
 * Splits file names and paths into name, base name and extension without touching the file system.
 */
package app.util;

public class PathUtils2 {

    public static String getExtension(String fileName) {
        String ext = "";
        if (fileName != null && fileName.length() > 0) {
            int extensionPos = fileName.lastIndexOf('.');
            if (extensionPos > -1 && extensionPos < fileName.length() - 1) {
                // The extension is lowercased and has no dot: "Photo.JPG" gives "jpg", while
                // "notes" and "file." give "".
                ext = fileName.substring(extensionPos + 1).toLowerCase();
            }
        }
        return ext;
    }

    public static String getFileName(String file) {
        if (file == null || file.length() == 0) {
            return file;
        } else {
            // Falls back to the Windows separator only when no Unix separator is present
            int index = file.lastIndexOf('/');
            if (index < 0) {
                index = file.lastIndexOf('\\');
            }
            // A trailing separator returns the input unchanged: "a/b/" stays "a/b/", while
            // "a/b/c.txt" gives "c.txt".
            return index > -1 && index < file.length() - 1 ? file.substring(index + 1) : file;
        }
    }

    public static String getBaseName(String fileName) {
        String baseName = "";
        if (fileName != null && fileName.length() > 0) {
            String file = getFileName(fileName);
            int extensionPos = file.lastIndexOf('.');
            // A name with no extension gives "", not the name itself: "dir/photo.jpg" gives
            // "photo", but "README" gives "".
            int index = extensionPos;
            if (index > -1 && index < file.length() - 1) {
                baseName = file.substring(0, index);
            }
        }
        return baseName;
    }
}
