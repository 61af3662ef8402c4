package root;

/**
 * Stand-in for the device's root access (a working su). The deep scan reads the raw storage and
 * needs it; this stand-in answers as a phone without root.
 */
public final class RootAccess {

    public static boolean isGranted() {
        return false;
    }
}
