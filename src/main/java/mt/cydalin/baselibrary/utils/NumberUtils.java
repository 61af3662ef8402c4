package mt.cydalin.baselibrary.utils;

/**
 * Reads times and sizes that arrive as numbers, number texts or nothing as a long; what is no
 * number counts as 0.
 */
public class NumberUtils {

    public static long toLong(Object value) {
        if (value == null) return 0L;
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
