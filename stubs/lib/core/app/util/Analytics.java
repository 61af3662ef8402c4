package lib.core.app.util;

import android.content.Context;

/**
 * Stands for the tool suite's usage counters (the analytics service they report to is not
 * rebuilt): each count goes to the log through EventStats instead of being sent.
 */
public class Analytics {

    /** An event counted each time. */
    public static void countEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    /** An event counted once per user. */
    public static void personEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }
}
