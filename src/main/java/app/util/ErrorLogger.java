package app.util;

import android.util.Log;

/**
 * Writes a caught error to the log, so a failure that the caller swallows still leaves a trace.
 */
public class ErrorLogger {

    public static void log(Throwable e) {
        Log.e("ErrorLogger", String.valueOf(e.getMessage()), e);
    }
}
