package stats;

/**
 * Whether the purchase page of this visit has sent its purchase report yet. A VIP page clears it
 * when it opens, so each visit reports afresh.
 */
public final class PurchaseStats {

    private static boolean reported = false;

    public static void setReported(boolean value) {
        reported = value;
    }

    public static void reset() {
        reported = false;
    }
}
