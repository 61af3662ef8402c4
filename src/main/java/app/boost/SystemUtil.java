package app.boost;

import android.content.Context;

import app.clean.MemoryCleaner;
import lib.core.app.util.EventStats;

/**
 * The tool screens' event counters (the analytics service behind them is not rebuilt, so each
 * event goes to EventStats' log) and the step after an app is launched from a boost list.
 */
public class SystemUtil {

    /**
     * Called right before ProcessKiller's type-3 kill, whose result message fills the game boost
     * bar shown here.
     */
    public static void afterAppLaunch(Context context) {
        BoostOverlay.getInstance().show(context);
    }

    public static void onAppLaunched(Context context) {
        afterAppLaunch(context);
    }

    public static void trackCountEvent(Context context, String category, String action, String label) {
        EventStats.logCountEvent(category, action, label);
    }

    public static void trackPersonEvent(Context context, String category, String action, String label) {
        EventStats.logPersonEvent(category, action, label);
    }

    public static void trackPersonAndCountEvent(Context context, String category, String action, String personLabel, String countLabel) {
        EventStats.logPersonEvent(category, action, personLabel);
        EventStats.logCountEvent(category, action, countLabel);
    }

    public static void recordClick(Context context, String category, String action, String personLabel, String countLabel) {
        trackPersonAndCountEvent(context, category, action, personLabel, countLabel);
    }

    public static void logEventCount(Context context, String category, String action, String label) {
        EventStats.logCountEvent(category, action, label);
    }

    public static void logEventPerson(Context context, String category, String action, String label) {
        EventStats.logPersonEvent(category, action, label);
    }

    /**
     * EventStats writes each event at once, so nothing is held back to send.
     */
    public static void flushEvents(Context context) {
    }

    /**
     * Takes the memory in use now as the figure the quick tools' boost item shows, just before a
     * boost from the fan compares it with the memory in use after its kills.
     */
    public static void refresh(Context context) {
        AppConfig.setProcessPropo(MemoryCleaner.getInstance(context).getMemoryPercent());
    }
}
