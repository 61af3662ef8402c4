/*
 * Stand-in for the tool suite's statistics manager (the analytics service it reports to is not
 * rebuilt): each event goes to the log through EventStats instead of being sent.
 */
package lib.shared.core;

import android.content.Context;

import lib.core.app.util.EventStats;

public class StatsManager {

    public static StatsManager instance;

    /** Whether events are reported as coming from a phone in boost mode. */
    public boolean boostMode = true;

    public static synchronized StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    public void setBoostMode(boolean boostMode) {
        this.boostMode = boostMode;
    }

    public void trackEvent(String category, String action, String label) {
        EventStats.logEvent(category, action, label);
    }

    public void trackBoostSwitch(String label) {
        EventStats.logEvent("boostSwitch", "boostSwitch", label);
    }

    public void trackPersonEvent(String label, int value, String extra) {
        EventStats.logEvent("person", label, String.valueOf(value));
    }

    public void trackValueEvent(String action, int value, String extra) {
        EventStats.recordValue("value", action, value);
    }

    public void trackTorriFen(String label) {
        EventStats.logEvent("quickCenter", "quickCenter", label);
    }

    public void trackTorriFenEvent(Context context, String label) {
        EventStats.logEvent("quickCenter", "quickCenterEvent", label);
    }
}
