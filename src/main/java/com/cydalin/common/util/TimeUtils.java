package com.cydalin.common.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on; 65 gives "01:05".
     */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
