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

    /**
     * An event with several properties: category, then key and value pairs.
     */
    public static void sendEventMore(String category, String... keyValues) {
        StringBuilder event = new StringBuilder(category);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            event.append(i == 0 ? " / " : ", ").append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        KLog.i(TAG, event.toString());
    }

    public static void sendEventMoreKey(String category, String... keyValues) {
        sendEventMore(category, keyValues);
    }

    public static void sendEvent(String category, String action, String label) {
        StringBuilder event = new StringBuilder(category);
        if (!TextUtils.isEmpty(action)) event.append(" / ").append(action);
        if (!TextUtils.isEmpty(label)) event.append(" / ").append(label);
        KLog.i(TAG, event.toString());
    }
}
