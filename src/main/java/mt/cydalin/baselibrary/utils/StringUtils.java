package mt.cydalin.baselibrary.utils;

/**
 * Number parsing that answers a default instead of throwing.
 */
public class StringUtils {

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    public static int toInt(String str, int defValue) {
        if (str == null) return defValue;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long toLong(String str) {
        if (str == null) return 0;
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
