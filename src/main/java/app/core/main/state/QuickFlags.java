package app.core.main.state;

/**
 * State the quick tools panel keeps for the life of the process: whether it has turned the
 * flashlight on, and whether a tap has just switched a radio (Wi-Fi, Bluetooth, airplane mode).
 */
public class QuickFlags {
    public static boolean flashlightOn;
    public static boolean radioToggled;
}
