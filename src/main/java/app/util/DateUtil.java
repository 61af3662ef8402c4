package app.util;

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
}
