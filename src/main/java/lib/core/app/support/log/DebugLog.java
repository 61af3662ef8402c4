package lib.core.app.support.log;

import android.util.Log;

/**
 * Debug messages of the tool screens, written to the log under one tag.
 */
public class DebugLog {

    public static final String TAG = "DebugLog";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        debug(message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
