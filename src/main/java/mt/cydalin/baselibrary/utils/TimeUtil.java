package mt.cydalin.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the transfer screens and their reports.
 */
public class TimeUtil {

    /**
     * A duration in milliseconds as hours:minutes:seconds, e.g. 3725000 gives "01:02:05".
     */
    public static String formatLongToTimeStr(long millis) {
        return formatSecondToTimeStr(millis / 1000);
    }

    /**
     * A duration in seconds as hours:minutes:seconds.
     */
    public static String formatSecondToTimeStr(long seconds) {
        if (seconds < 0) seconds = 0;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }

    public static String longToTimeStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Today's date, as the crash logs are named by day.
     */
    public static String getFormatDate() {
        return longToTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * A duration in milliseconds as the bucket the reports count it in: under one minute, then
     * 1-5, 5-10, 10-30 and 30-60 minutes, then whole hours.
     */
    public static String timeFormatIntervalStr(long millis) {
        long minutes = millis / 60000;
        if (minutes < 1) return "<1min";
        if (minutes < 5) return "1-5min";
        if (minutes < 10) return "5-10min";
        if (minutes < 30) return "10-30min";
        if (minutes < 60) return "30-60min";
        long hours = minutes / 60;
        return hours + "-" + (hours + 1) + "h";
    }
}
