/*
 * Formats the current time and parses date strings, building a new SimpleDateFormat in the default
 * locale and time zone on every call, so no formatter is shared between threads. The getCurrent
 * methods go through format. getStringToDate and isDate2Bigger go through parse, which picks its
 * pattern by whether the text contains "年".
 */
package com.alririo.agency.agencyapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    //当前时间戳（毫秒）
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    //当前日期 yyyy-MM-dd
    public static String getCurrentDate() {
        return format("yyyy-MM-dd", getCurrentTime());
    }

    public static String getCurrentYear() {
        return format("yyyy", getCurrentTime());
    }

    public static String getCurrentMonth() {
        return format("MM", getCurrentTime());
    }

    public static String getCurrentDay() {
        return format("dd", getCurrentTime());
    }

    //毫秒时间戳转 yyyy-MM-dd HH:mm
    public static String getMonthFromTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    //"yyyy-M-d" 或 "yyyy年M月d日" 转毫秒时间戳（当天 0 点），解析失败返回 0
    public static long getStringToDate(String time) {
        Date date = parse(time);
        // 0 doubles as the failure value, so a failed parse looks the same as the epoch.
        return date == null ? 0 : date.getTime();
    }

    //第二个日期不早于第一个时返回 true
    public static boolean isDate2Bigger(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        // Equal dates give true. If either string fails to parse, the result is false.
        return d1 != null && d2 != null && !d2.before(d1);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static Date parse(String time) {
        // Numeric fields accept fewer digits, so single-digit months and days parse with MM and
        // dd. SimpleDateFormat is lenient by default, so month 13 rolls into the next year, and
        // parse ignores text after a valid date.
        String pattern = time.contains("年") ? "yyyy年MM月dd日" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
