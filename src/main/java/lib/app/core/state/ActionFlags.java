package lib.app.core.state;

/**
 * Flags shared between the screens and the float window service while the app runs.
 */
public class ActionFlags {

    /**
     * Set when the app itself switches Bluetooth or Wi-Fi, so the service lets the broadcast that
     * follows pass once without switching the state back.
     */
    public static boolean skipNextEvent = false;
}
