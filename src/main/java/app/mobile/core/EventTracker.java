package app.mobile.core;

/**
 * Usage events of the tool suite's main screen; they go to the app's event tracker once the
 * screen has switched tracking on.
 */
public class EventTracker {

    public static EventTracker instance;
    public boolean enabled;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void track(String event, String action) {
        if (enabled) {
            com.cydalin.common.util.EventTracker.trackEvent(event, action);
        }
    }
}
