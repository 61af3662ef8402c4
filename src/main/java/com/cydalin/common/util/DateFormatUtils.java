package com.cydalin.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the records lists show them, in a pattern the screen picks.
 */
public class DateFormatUtils {

    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** A time in milliseconds in the given format. */
    public static String formatTimestamp(SimpleDateFormat format, long timestamp) {
        return format.format(new Date(timestamp));
    }

    public static String formatDate(SimpleDateFormat format, Date date) {
        return format.format(date);
    }
}
