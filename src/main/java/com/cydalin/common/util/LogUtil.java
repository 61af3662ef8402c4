package com.cydalin.common.util;

import android.util.Log;

/**
 * Debug log lines of the common module.
 */
public class LogUtil {

    public static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logAll(String... parts) {
        Log.d(TAG, String.join(" ", parts));
    }
}
