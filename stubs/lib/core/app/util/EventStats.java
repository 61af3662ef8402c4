package lib.core.app.util;

import android.util.Log;

/**
 * Stands for the app's usage-statistics reporter (the analytics service it reports to is not
 * rebuilt): each event is written to the log instead of being sent.
 */
public class EventStats {

    public static final String TAG = "EventStats";

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + "/" + action + "/" + label);
    }

    public static void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void reportEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    /** An event counted once per user. */
    public static void trackUser(String category, String action, String label) {
        logEvent(category, action, label);
    }

    /** An event counted each time. */
    public static void trackCount(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void recordCount(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void recordPerson(String category, String action, String label) {
        logEvent(category, action, label);
    }

    /** A measured value, such as the size of a list. */
    public static void recordValue(String category, String action, long value) {
        logEvent(category, action, String.valueOf(value));
    }
}
