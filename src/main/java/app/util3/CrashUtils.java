package app.util3;

import android.util.Log;

/**
 * Logs an error that was caught, so a failure the caller goes on from still leaves a trace.
 */
public final class CrashUtils {
    public static final String TAG = "CrashUtils";

    public static void reportCrash(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void reportCaughtError(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }
}
