package app.common.log;

import android.util.Log;

/**
 * Log lines of the tool screens under one tag.
 */
public class Logger {

    public static final String TAG = "MobileGo";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
