package device;

import android.content.res.Resources;

/**
 * Sizes of this device's screen.
 */
public final class ScreenUtil {

    /** The screen width in pixels, in the current orientation. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
