package app.analytics;

/**
 * A yes/no answer as the analytics events spell it.
 */
public final class BooleanText {

    public static String format(boolean value) {
        return value ? "true" : "false";
    }
}
