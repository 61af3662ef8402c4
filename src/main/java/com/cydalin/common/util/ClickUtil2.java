package com.cydalin.common.util;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the last accepted one within 500 ms.
 */
public final class ClickUtil2 {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
