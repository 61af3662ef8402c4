package lib.core.app.util;

import android.content.Context;

/**
 * Stands for the tool suite's usage counters (the analytics service they report to is not
 * rebuilt): each count goes to the log through EventStats instead of being sent.
 */
public class Analytics {

    public static Analytics instance;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /** An event counted each time. */
    public static void countEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    /** An event counted once per user. */
    public static void personEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    /** A measured number, such as how many apps a list holds. */
    public static void recordNumber(String category, String action, long number) {
        EventStats.logEvent(category, action, String.valueOf(number));
    }

    public void logEvent(String category, String action) {
        EventStats.logEvent(category, action, "");
    }

    public void logEvent(String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }
}
