package daemon.connection.log;

import android.util.Log;

/**
 * Log lines of the daemon connection: f for the call trace, b for failures.
 */
public class Logger {
    public static final String TAG = "MobileGoDaemon";

    public static void f(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
