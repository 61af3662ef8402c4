package app.util3;

import android.util.Log;

/**
 * Where caught errors are reported. There is no crash service here, so each report goes to the
 * log with its stack trace.
 */
public class CrashUtils {
    public static final String TAG = "CrashUtils";

    public static void reportCrash(Throwable throwable) {
        Log.e(TAG, "caught", throwable);
    }

    /**
     * fatal tells a report that ended the operation from one that was only noted.
     */
    public static void reportCaughtError(Throwable throwable, boolean fatal) {
        Log.e(TAG, fatal ? "fatal" : "non-fatal", throwable);
    }

    public static void reportCaughtError(Throwable throwable) {
        reportCaughtError(throwable, false);
    }
}
