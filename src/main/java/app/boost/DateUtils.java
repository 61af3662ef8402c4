/*
 * Date helpers built on Calendar and SimpleDateFormat in the default time zone; they return month
 * and week numbers or text labels in "yyyy-MM-dd" style. getDateLabel maps a day of month, or a
 * negated weekday index, to a label through getLastMonthDate, getThisWeekDate and
 * getLastWeekDayDate, using today's getDayOfMonth and getDayOfWeek. The weekday helpers number
 * Monday as 1 and Sunday as 7, while Calendar numbers Sunday as 1.
 */
package app.boost;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.common.log.Logger;

public class DateUtils {

    /**
     * 获取给定时间戳的月份（一年中的第几个月）
     */
    public static int getMonth(long timeStamp){
        // The pattern "M" prints the month unpadded, from 1 to 12, so it parses directly; a March
        // timestamp gives 3.
        SimpleDateFormat formatMonth=new SimpleDateFormat("M", Locale.US);
        int month=Integer.parseInt(formatMonth.format(new Date(timeStamp)));
        Logger.log("测试,当前保存的时间为" + month + "月");
        return month;
    }

    /**
     * A day below 1 relies on the lenient Calendar rolling back into earlier months. For example,
     * March 3 minus 5 sets day -2, which gives February 26 in a non-leap year.
     */
    public static Date subtractDays(Date originDate, int days){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(originDate);
        int dayOfMonth= calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth - days);
        return calendar.getTime();
    }

    public static int getDayOfMonth(Date date){
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A positive day is a day of month: earlier than today gives day + 1 of this month at
     * midnight, otherwise that day last month. Zero or negative gives a weekday index, -day, with
     * 0 as Monday. On a Wednesday, indices 0 to 2 fall in this week, 3 to 6 in last week, and 7 or
     * more give this Monday. Sunday ends the Monday-based week, so there 0 to 6 all fall in this
     * week.
     */
    public static String getDateLabel(int day){
        Calendar calendar= Calendar.getInstance();
        String label;
        if(day > 0){
            // This branch adds a literal "00:00:00" time, while getLastMonthDate returns the date
            // alone. For example, on the 10th, day 4 gives the 5th of this month, and day 10 or 15
            // goes to last month.
            if(day < getDayOfMonth(new Date())) {
                calendar.set(Calendar.DAY_OF_MONTH, day + 1);
                SimpleDateFormat formatDay=new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US);
                label = formatDay.format(calendar.getTime());
            }else{
                label = getLastMonthDate(day);
            }
        }else{
            int queryDay = -day;
            int dayOfWeekInt = getDayOfWeek(new Date());
            // Turning Sunday (1) into 8 makes dayOfWeekInt - 1 the number of days from Monday
            // through today. For example, Wednesday (4) gives 3 and Sunday gives 7.
            dayOfWeekInt = dayOfWeekInt == Calendar.SUNDAY ? 8 : dayOfWeekInt;
            if(queryDay < dayOfWeekInt - 1){
                label = getThisWeekDate(queryDay + 1 );
            }else if(queryDay < 7){
                label = getLastWeekDayDate(queryDay + 1);
            }else{
                label = getThisWeekDate(1);
            }
        }
        return label;
    }


    public static String getLastMonthDate(int day){
        Calendar calendar = Calendar.getInstance();
        // The month goes back first and the day is set afterwards, and the lenient Calendar rolls
        // an out-of-range day forward. On March 31 in a non-leap year, day 31 becomes February 31,
        // which gives March 3.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(calendar.getTime());
    }

    public static String getLastWeekDayDate(int dayOfWeek){
        Calendar cal = Calendar.getInstance();
        // With Monday as the first day of the week, setting DAY_OF_WEEK picks a day in the
        // Monday-to-Sunday week that holds the date seven days back, so 7 gives the Sunday that
        // ends last week. Values outside 1 to 7 leave the date exactly seven days back.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.add(Calendar.DATE, -7);
        switch (dayOfWeek){
            case 1:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);break;
            case 2:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);break;
            case 3:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);break;
            case 4:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);break;
            case 5:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);break;
            case 6:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);break;
            case 7:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);break;
            default:break;
        }
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US);
        return format.format(cal.getTime());
    }

    public static String getThisWeekDate(int dayOfWeek){
        Calendar cal = Calendar.getInstance();
        // Converts Calendar's numbering to Monday = 1 through Sunday = 7 and then moves by the
        // difference. On a Thursday (4), asking for 1 moves back 3 days to Monday. The time of day
        // is not cleared; the pattern prints a literal "00:00:00" instead of the hour.
        int dayOfWeekThis = cal.get(cal.DAY_OF_WEEK) - 1;
        dayOfWeekThis = dayOfWeekThis == 0 ? 7: dayOfWeekThis;
        int iDayOfFirst = -dayOfWeekThis + dayOfWeek;
        cal.add(Calendar.DATE, iDayOfFirst);
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US);
        return format.format(cal.getTime());
    }


    public static  int getDayOfWeek (Date date){
        Calendar computeC = Calendar.getInstance();
        computeC.setTime(date);
        int iDayOfWeek = computeC.get(Calendar.DAY_OF_WEEK);   //1代表星期天
        return iDayOfWeek;
    }

    public static int getWeekOfYear(long timeStamp){
        // Under the US locale, "w" counts weeks that start on Sunday.
        SimpleDateFormat formatWeek=new SimpleDateFormat("w", Locale.US);
        int week=Integer.parseInt(formatWeek.format(new Date(timeStamp)));
        Logger.log("测试,当前保存的时间为一年中第" + week + "个星期");
        return week;
    }
}
