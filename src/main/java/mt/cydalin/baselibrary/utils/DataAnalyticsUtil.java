package mt.cydalin.baselibrary.utils;

import android.text.TextUtils;

import mt.cydalin.baselibrary.utils.klog.KLog;

/**
 * Records the app's usage events (category, action, label). No analytics service is joined in
 * this build, so the events go to the log.
 */
public class DataAnalyticsUtil {

    private static final String TAG = "DataAnalytics";

    public static void sendEvent(String category) {
        sendEvent(category, "", "");
    }

    public static void sendEvent(String category, String action) {
        sendEvent(category, action, "");
    }

    public static void sendEvent(String category, String action, String label) {
        StringBuilder event = new StringBuilder(category);
        if (!TextUtils.isEmpty(action)) event.append(" / ").append(action);
        if (!TextUtils.isEmpty(label)) event.append(" / ").append(label);
        KLog.i(TAG, event.toString());
    }
}
