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

    /** Whether the service took the back key itself (it shows nothing here, so it never does). */
    public boolean isBackHandled() {
        return false;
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

    // The screens call the same counters under many names: an event with one label, or with a
    // per-user label and a count label side by side.

    public static void countUniqueEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void logCountEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void logNumberEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void logPersonEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void logUserEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void recordNum(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void recordPerson(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void reportAction(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void reportState(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void reportValue(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void sendCountEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void sendPersonEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void trackNum(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void trackPerson(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void trackUser(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void trackValue(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void logItemChoice(Context context, String category, String action, String personLabel, String countLabel) {
        EventStats.logEvent(category, action, personLabel);
        EventStats.logEvent(category, action, countLabel);
    }

    public static void recordClick(Context context, String category, String action, String personLabel, String countLabel) {
        EventStats.logEvent(category, action, personLabel);
        EventStats.logEvent(category, action, countLabel);
    }

    public static void reportEvent(Context context, String category, String action, String personLabel, String countLabel) {
        EventStats.logEvent(category, action, personLabel);
        EventStats.logEvent(category, action, countLabel);
    }

    public static void trackClick(Context context, String category, String action, String personLabel, String countLabel) {
        EventStats.logEvent(category, action, personLabel);
        EventStats.logEvent(category, action, countLabel);
    }

    public static void trackEvent(Context context, String category, String action, String personLabel, String countLabel) {
        EventStats.logEvent(category, action, personLabel);
        EventStats.logEvent(category, action, countLabel);
    }

    public static void trackEventWithCount(Context context, String category, String action, String personLabel, String countLabel) {
        EventStats.logEvent(category, action, personLabel);
        EventStats.logEvent(category, action, countLabel);
    }

    public static void trackUserAndCount(Context context, String category, String action, String personLabel, String countLabel) {
        EventStats.logEvent(category, action, personLabel);
        EventStats.logEvent(category, action, countLabel);
    }

    public static void reportEvent(Context context, String event) {
        EventStats.logEvent(event, "", "");
    }

    public static void record(Context context, String event) {
        EventStats.logEvent(event, "", "");
    }

    /** A boost started from the float window or the shortcut. */
    public static void onBoost(Context context) {
        EventStats.logEvent("floatwindow", "boost", "");
    }

    public static void onFloatWindowShown(Context context) {
        EventStats.logEvent("floatwindow", "shown", "");
    }

    public static void onFloatWindowHidden(Context context) {
        EventStats.logEvent("floatwindow", "hidden", "");
    }

    public static void trackEvent(String event) {
        EventStats.logEvent(event, "", "");
    }

    public static void count(String event) {
        EventStats.logEvent(event, "", "");
    }

    public static void trackClick(String event) {
        EventStats.logEvent(event, "", "");
    }

    public static void trackEvent(String category, String action) {
        EventStats.logEvent(category, action, "");
    }

    public static void recordEvent(String category, String action) {
        EventStats.logEvent(category, action, "");
    }

    public static void reportEvent(String category, String action) {
        EventStats.logEvent(category, action, "");
    }

    public static void sendEvent(String category, String action) {
        EventStats.logEvent(category, action, "");
    }

    public static void sendEvent(String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void sendEventValue(String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void sendLabeledEvent(String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void logCount(String category, String action, long value) {
        recordNumber(category, action, value);
    }

    public static void logEventValue(String category, String action, long value) {
        recordNumber(category, action, value);
    }

    public static void sendValue(String category, String action, long value) {
        recordNumber(category, action, value);
    }

    public static void reportValue(String event, long value) {
        recordNumber(event, "", value);
    }

    public static void trackInterval(String event, long value) {
        recordNumber(event, "", value);
    }

    /** A tool opened from the home page; the code names the tool's place, the label is optional. */
    public void trackLaunchEvent(String event, int code, String label) {
        EventStats.logEvent(event, String.valueOf(code), label == null ? "" : label);
    }

    public static void sendStat(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public static void sendStats(Context context, String category, String action, String personLabel, String countLabel) {
        trackEvent(context, category, action, personLabel, countLabel);
    }

    /** The label a measured value is counted under. */
    public static String getStat(String name, long value) {
        return name + "_" + value;
    }

    public static void logEvent(Context context, String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }
}
