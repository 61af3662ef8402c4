/*
 * Stand-in for the QR-code library's OpenCV loader (a native library, served from no registry
 * this build reaches). The QR analyzer stand-in decodes with ZXing and needs no native code, so
 * loading only records that the app asked for it.
 */
package org.opencv;

import android.content.Context;

public final class OpenCV {
    private static volatile boolean loaded;

    private OpenCV() {
    }

    public static void initAsync(Context context) {
        loaded = context != null;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
