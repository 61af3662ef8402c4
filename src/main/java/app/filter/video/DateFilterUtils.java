/*
 * Maps a file's date string to one of the date filter's range labels, based on how far the date
 * lies from the start of today. Both dates are parsed with the same format from DateUtil, and the
 * start of today is worked out once and kept in a static field. getLabels gives the labels in
 * filter order with All first, and the filter treats index 0 as no date limit.
 */
package app.filter.video;

import com.cydalin.drfoneapp.R;

import app.util.DateUtil;
import app.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按日期对文件列表进行分类的工具类。
 * <p>
 * 它使用{@link DateUtil#getDateFormat()}来将字符串日期转换为格式化的日期。
 * <p>
 * 文件按以下日期分类: 今天、昨天、一周内、一月内、一季度内、半年内以及其他。
 */
public class DateFilterUtils {

    /**
     * 当前系统时间今天开始的时间戳
     */
    public static long todayStart;

    /**
     * 获取指定日期所属的日期范围标签
     */
    public static String getDateLabel(String date) {
        SimpleDateFormat format = DateUtil.getDateFormat();

        // 1.get todayStart
        if (todayStart == 0) {
            // Formatting the current time and parsing it back cuts it down to what the format
            // keeps. This runs only while todayStart is 0, so a failed parse leaves 0 and the next
            // call tries again.
            String today = format.format(new Date(System.currentTimeMillis()));
            todayStart = parseTime(format, today);
        }
        // A date that fails to parse gives 0, so its gap equals todayStart itself and it falls
        // through to Other.
        long targetTime = parseTime(format, date);
        long gap = todayStart - targetTime;

        // 2.init date
        if (gap == 0) {
            return DateRange.Today.label;
        }

        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(todayStart);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday is found by stepping the calendar back one day, not by subtracting a fixed 24
        // hours.
        if (targetTime == yesterday.getTimeInMillis()) {
            return DateRange.Yesterday.label;
        }

        // Gaps are in milliseconds: the week limit is 604,800,000, and the half-year limit of 6 *
        // 30 days is 15,552,000,000, which only the long literal keeps from overflowing. A date
        // after today has a negative gap and counts as within the week.
        if (gap <= 7 * 24 * 60 * 60 * 1000L) {
            return DateRange.InWeek.label;
        }

        if (gap <= 30 * 24 * 60 * 60 * 1000L) {
            return DateRange.InMonth.label;
        }

        if (gap <= 3 * 30 * 24 * 60 * 60 * 1000L) {
            return DateRange.InQuarter.label;
        }

        if (gap <= 6 * 30 * 24 * 60 * 60 * 1000L) {
            return DateRange.InHalfYear.label;
        }

        return DateRange.Other.label;
    }

    public static List<String> getLabels() {
        List<String> values = new ArrayList<>();
        values.add(DateRange.All.label);
        values.add(DateRange.Today.label);
        values.add(DateRange.Yesterday.label);
        values.add(DateRange.InWeek.label);
        values.add(DateRange.InMonth.label);
        values.add(DateRange.InQuarter.label);
        values.add(DateRange.InHalfYear.label);
        values.add(DateRange.Other.label);
        return values;
    }

    public static long parseTime(SimpleDateFormat format, String src) {
        Date targetDate;
        try {
            targetDate = format.parse(src);
            if (targetDate != null) {
                return targetDate.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public enum DateRange {
        // 所有
        All(R.string.all),
        // 今天
        Today(R.string.in_today),
        // 昨天
        Yesterday(R.string.in_yesterday),
        // 在一周内
        InWeek(R.string.in_week),
        // 一月内
        InMonth(R.string.in_last_month),
        // 一季度内
        InQuarter(R.string.in_last_quarter),
        // 半年内
        InHalfYear(R.string.in_last_half_year),
        // 其他
        Other(R.string.other);

        public final String label;

        DateRange(int resId) {
            this.label = ResourceUtils.getString(resId);
        }
    }
}
