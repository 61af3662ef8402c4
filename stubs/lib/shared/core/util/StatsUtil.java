/*
 * Stand-in for the tool suite's statistics helper (the analytics service it reports to is not
 * rebuilt): each event goes to the log through EventStats instead of being sent.
 */
package lib.shared.core.util;

import android.content.Context;

import lib.core.app.util.EventStats;

public class StatsUtil {

    /** An event counted each time. */
    public static void trackEvent(Context context, String category, String action, String label) {
        EventStats.logCountEvent(category, action, label);
    }

    /** An event counted once per user. */
    public static void trackUserEvent(Context context, String category, String action, String label) {
        EventStats.logPersonEvent(category, action, label);
    }
}
