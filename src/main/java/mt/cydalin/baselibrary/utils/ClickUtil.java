package mt.cydalin.baselibrary.utils;

import android.os.SystemClock;

/**
 * Tells a second tap that follows the last one too closely.
 */
public class ClickUtil {

    private static final long MIN_INTERVAL = 800;

    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
