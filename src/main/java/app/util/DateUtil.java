package app.util;

import com.cydalin.common.module.app.AppModuleApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of found and recovered files are kept as day strings, yyyy/MM/dd; those strings group and
 * sort the lists.
 */
public final class DateUtil {
    public static final String DAY_PATTERN = "yyyy/MM/dd";

    // SimpleDateFormat is not thread-safe, so each call gets its own.
    public static SimpleDateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat() {
        return createFormat(DAY_PATTERN);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatDate(Date date) {
        return getDateFormat().format(date);
    }

    /**
     * For a format kept in a field and used from several threads.
     */
    public static String format(SimpleDateFormat format, Date date) {
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * A day string that does not parse gives the epoch, so it sorts as the oldest.
     */
    public static Date parseDate(String date) {
        try {
            return getDateFormat().parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    /** A key that changes each day, e.g. 20240131, for counts kept per day. */
    public static String getDateKey() {
        return createFormat("yyyyMMdd").format(new Date());
    }

    /** Seconds as a countdown text, e.g. 3725 gives "01:02:05". */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static boolean isWithinHours(int hours, long since) {
        return System.currentTimeMillis() - since < hours * 3600_000L;
    }

    /** Stores now as the time of key, which isShownToday reads. */
    public static void resetTime(String key) {
        SpHelper.getInstance(AppModuleApplication.currentApp).putLong(key, System.currentTimeMillis());
    }

    /** True when the time stored under key falls on today's date. */
    public static boolean isShownToday(String key) {
        long time = SpHelper.getInstance(AppModuleApplication.currentApp).getLong(key, 0L);
        return time > 0 && formatDate(time).equals(formatDate(System.currentTimeMillis()));
    }
}
