package core.kit.data.convert;

/**
 * Reads loosely typed values (map entries, JSON) as numbers.
 */
public final class TypeConverter {

    private TypeConverter() {
    }

    /**
     * A number gives its int value, text is parsed ("3" gives 3); anything else, or text that is
     * no number, gives 0.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }
}
