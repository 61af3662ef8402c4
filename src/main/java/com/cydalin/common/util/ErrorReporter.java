package com.cydalin.common.util;

import android.util.Log;

/**
 * Logs an error that the caller caught and goes on from.
 */
public class ErrorReporter {

    public static void reportError(Throwable throwable) {
        Log.e("ErrorReporter", String.valueOf(throwable.getMessage()), throwable);
    }
}
