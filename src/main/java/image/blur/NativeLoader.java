/*
 * Loads the C++ runtime when the class is first initialised, which happens on the first call into
 * it, such as BitmapBlur's call to checkBitmap.
 */
package image.blur;

import android.graphics.Bitmap;

import java.io.File;

public final class NativeLoader {
    public static int checkBitmap(Bitmap bitmap, int radius) {
        return -1;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    static {
        try {
            // Loads the library from its absolute system path when that file exists and otherwise
            // by name; a load failure is printed, not thrown, so class initialisation still
            // succeeds.
            if (fileExists("/system/lib/libstdc++.so")) {
                System.load("/system/lib/libstdc++.so");
            } else {
                System.loadLibrary("stdc++");
            }
            fileExists("/system/lib/libjnigraphics.so");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
