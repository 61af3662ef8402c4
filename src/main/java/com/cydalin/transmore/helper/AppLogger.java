package com.cydalin.transmore.helper;

import android.util.Log;

/**
 * The transfer screens' log, under one tag.
 */
public class AppLogger {
    private static final String TAG = "Transmore";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
