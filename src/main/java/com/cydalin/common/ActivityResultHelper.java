/*
 * Starts the screen given by CommonUtils.getJaltaLorVipIntent under request code 162 and turns
 * returned request codes into ActivityResultListener callbacks.
 */
package com.cydalin.common;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cydalin.common.util.CommonUtils;
import com.cydalin.common.util.ErrorReporter;

public final class ActivityResultHelper {
    public static void handleActivityResult(ActivityResultListener listener, int request, int result, Intent intent) {
        // 162：权益页面返回；164：结果为 RESULT_OK 时视为授权
        switch (request) {
            // Code 162 reports a denial whatever the result code, so a return from the screen
            // started by startCaptureIntent that is routed here calls onDenied.
            case 162:
                listener.onDenied();
                break;
            case 164:
                // 164 counts as accepted only on RESULT_OK; other results and unknown request
                // codes produce no callback.
                if (result == Activity.RESULT_OK) {
                    listener.onAccepted();
                }
                break;
        }

    }

    public static void startCaptureIntent(@NonNull ActivityResultListener listener, @NonNull Activity activity) {
        try {
            // Failures building or starting the intent go to ErrorReporter and are not rethrown.
            activity.startActivityForResult(CommonUtils.getJaltaLorVipIntent(activity), 162);
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
    }
}
