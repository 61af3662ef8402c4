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
}
