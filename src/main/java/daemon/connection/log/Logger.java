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
}
