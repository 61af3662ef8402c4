package daemon.connection.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells a file's kind from the extension of its path.
 */
public class FileTypeChecker {

    public static final Set<String> AUDIO = new HashSet<String>(Arrays.asList(
            "mp3", "wav", "ogg", "m4a", "aac", "flac", "amr", "wma", "mid", "midi", "opus"));
    public static final Set<String> VIDEO = new HashSet<String>(Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts"));
    public static final Set<String> IMAGE = new HashSet<String>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));

    public static String extensionOf(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(extensionOf(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extensionOf(path));
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(extensionOf(path));
    }
}
