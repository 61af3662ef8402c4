package app.remote.file;

/**
 * Where files that a connected computer sends to this phone are kept.
 */
public class FileConstants {
    public static final String DEFAULT_PATH = "/sdcard/drfone/";
}
