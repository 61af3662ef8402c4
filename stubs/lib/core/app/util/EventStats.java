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

    // The same two kinds of event as trackCount and trackUser, under the names other screens call.

    public static void logCount(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logCountEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackCountEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void countEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void sendEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void addEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void onEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logUserEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logPerson(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logPersonEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackPerson(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackPersonEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackUserEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void sendUserEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void personEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void addUserEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logNumberEvent(String category, String action, long value) {
        recordValue(category, action, value);
    }

    public static void logValue(android.content.Context context, String category, String action, String label) {
        logEvent(category, action, label);
    }
}
