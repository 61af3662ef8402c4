package app.recover.util;

public class ParityGate {
    public static int count;

    // Returns true on every second call and restarts the count.
    public static boolean advanceParity() {
        if (++count % 2 == 0) {
            // Resetting here keeps count at 0 or 1 between calls.
            count = 0;
            return true;
        }
        return false;
    }
}
