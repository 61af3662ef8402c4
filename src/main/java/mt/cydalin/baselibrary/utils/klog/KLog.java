package mt.cydalin.baselibrary.utils.klog;

import android.util.Log;

/**
 * Log front end of the library: a message alone goes under the default tag, and nothing is
 * written while logging is switched off through init.
 */
public class KLog {

    private static String DEFAULT_TAG = "KLog";

    private static boolean sShowLog = true;

    public static void init(boolean showLog, String tag) {
        sShowLog = showLog;
        DEFAULT_TAG = tag;
    }

    public static void v(Object msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, Object msg) {
        if (sShowLog) Log.v(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(DEFAULT_TAG, msg);
    }

    /** A debug line of one named step of a flow, logged as "step: msg". */
    public static void d(String tag, String step, Object msg) {
        d(tag, step + ": " + msg);
    }

    public static void d(String tag, Object msg) {
        if (sShowLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (sShowLog) Log.i(tag, String.valueOf(msg));
    }

    public static void w(Object msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object msg) {
        if (sShowLog) Log.w(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (sShowLog) Log.e(tag, String.valueOf(msg));
    }

    /** An error of one named step of a flow, logged as "step: msg". */
    public static void e(String tag, String step, Object msg) {
        e(tag, step + ": " + msg);
    }
}
