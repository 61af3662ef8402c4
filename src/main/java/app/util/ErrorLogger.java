package app.util;

import android.util.Log;

/**
 * Logs caught errors. The flag says whether the whole stack trace goes to the log or only the
 * error's own line.
 */
public final class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        logError(e, true);
    }

    public static void logError(Throwable e) {
        logError(e, true);
    }

    public static void logError(Throwable e, boolean withStack) {
        if (e == null) {
            return;
        }
        if (withStack) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        } else {
            Log.e(TAG, e.toString());
        }
    }

    public static void logException(Throwable e) {
        logError(e, true);
    }

    public static void report(Throwable e) {
        logError(e, true);
    }

    public static void report(Throwable e, boolean withStack) {
        logError(e, withStack);
    }
}
