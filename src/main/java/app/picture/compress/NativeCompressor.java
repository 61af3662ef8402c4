/*
 * Static hooks that ImageCompressor calls for native support checks and native compression.
 */
package app.picture.compress;

public class NativeCompressor {

    public static boolean isSupported(final String inputPath) {
        return false;
    }

    public static void nativeCompress(final String inputPath, final String outputPath) {
    }
}
