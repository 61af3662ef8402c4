package lib.common.core;

import lib.core.app.util.EventStats;

/**
 * Stands for the tool suite's event reporter (the analytics service it reports to is not
 * rebuilt): each event is written to the log through EventStats instead of being sent.
 */
public class EventTracker {

    public static EventTracker instance;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void sendEvent(String event) {
        EventStats.logEvent("Event", event, "");
    }

    /** A tap that stopped a running job. */
    public void sendCancelEvent(String event) {
        EventStats.logEvent("Cancel", event, "");
    }

    /** A measured amount: a size in bytes and a count. */
    public void sendStat(String event, long size, int count) {
        EventStats.logEvent("Stat", event, size + "/" + count);
    }
}
