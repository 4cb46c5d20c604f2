/*
 * Formats the current time or a given time into the strings the app uses for day, week and month
 * keys, labels and watermarks, and decides whether a booking can be signed in now. Each call
 * builds a new SimpleDateFormat, which uses the default time zone and locale.
 */
package com.belvatia.hqb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 预约当天, 开始时间前这么多分钟起可以签到
     */
    private static final long SIGN_IN_EARLY_MS = 30 * 60 * 1000L;

    private static String format(String pattern, Date date) {
        // SimpleDateFormat keeps mutable state, so creating a fresh one for each call keeps
        // concurrent callers apart.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime_Today() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getToday() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * 按日周期的标记: 今天, yyyy-MM-dd
     */
    public static String getDayOfYear() {
        return getToday();
    }

    /**
     * 按周周期的标记: 周所属年份-第几周(周一为一周的开始)
     */
    public static String getWeekOfYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // A Monday start with at least four days in week 1 gives ISO-style weeks. getWeekYear can
        // differ from YEAR, so the last days of December may fall in week 1 of the next week-year.
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTime(new Date());
        return calendar.getWeekYear() + "-" + calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 按月周期的标记: yyyy-MM
     */
    public static String getMonthOfYear() {
        return getMonthOfYearM();
    }

    /**
     * 本月 yyyy-MM (按月打分的记录时间)
     */
    public static String getMonthOfYearM() {
        return format("yyyy-MM", new Date());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 照片水印时间 yyyy-MM-dd HH:mm
     */
    public static String getTime() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /**
     * 场馆预约日期标签, 如 "05-06 周一"
     */
    public static String getVenuesDate(Date date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes the array
        // starting at 周日.
        return format("MM-dd", date) + " " + weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * nowTime 是否在 [startTime, endTime] 之间
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Both bounds are inclusive, so a nowTime equal to startTime or endTime counts as inside.
        return !nowTime.before(startTime) && !nowTime.after(endTime);
    }

    /**
     * 预约("yyyy-MM-dd HH:mm[:ss]", 日期加开始时间)当前能否签到: 须是预约当天,
     * 且不早于开始时间前 30 分钟。
     */
    public static boolean isVenuesVisible(String dateTime) {
        Date start;
        try {
            // parse reads only yyyy-MM-dd HH:mm from the start of the text, so a trailing :ss is
            // ignored. Text it cannot read returns false.
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime);
        } catch (ParseException e) {
            return false;
        }
        Date now = new Date();
        // Example: a 14:00 booking made for today allows sign-in from 13:30 until midnight. A
        // booking dated any other day is refused.
        return getDate(start).equals(getDate(now))
                && now.getTime() >= start.getTime() - SIGN_IN_EARLY_MS;
    }
}
