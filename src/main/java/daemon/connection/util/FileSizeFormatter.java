package daemon.connection.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Turns byte counts into the short texts the screens show: the number and its unit apart
 * (formatNumber, formatUnit) or together (formatSize). Units step by 1024.
 */
public class FileSizeFormatter {

    public static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

    public static int unitIndex(long size) {
        int index = 0;
        double value = size;
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    /**
     * One decimal above bytes: 1536 gives "1.5", 500 gives "500".
     */
    public static String formatNumber(long size) {
        if (size < 0) {
            size = 0;
        }
        int index = unitIndex(size);
        if (index == 0) {
            return String.valueOf(size);
        }
        double value = size / Math.pow(1024, index);
        return String.format(Locale.US, "%.1f", value);
    }

    public static String formatUnit(long size) {
        return UNITS[unitIndex(Math.max(size, 0))];
    }

    public static String formatSize(long size) {
        return formatNumber(size) + " " + formatUnit(size);
    }

    public static double round(double value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String format(long size) {
        return formatSize(size);
    }

    public static String formatValue(long size) {
        return formatSize(size);
    }

    public static double toMegabytes(long size) {
        return size / (1024.0 * 1024.0);
    }
}
