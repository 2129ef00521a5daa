package com.dortefen.smarthousekeeping.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time texts of the lists and chat rows; server times are millis or "yyyy-MM-dd HH:mm:ss". */
public class DateUtils {

    /** "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String messageTimeFormat(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Date date = new Date(millis);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatMillisToDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }


    /** 两个毫秒时间是否同一天 */
    public static boolean isTwoStringDayEquals(long first, long second) {
        return format("yyyy-MM-dd", first).equals(format("yyyy-MM-dd", second));
    }

    /** n 个月前的今天，yyyy-MM-dd */
    public static String getMonthAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return format("yyyy-MM-dd", calendar.getTimeInMillis());
    }

    /** 列表的日期，yyyy-MM-dd */
    public static String phoneListTimeFormatYMD(String time) {
        return formatTime("yyyy-MM-dd", time);
    }

    /** 列表的时刻，HH:mm:ss */
    public static String phoneListTimeFormatHMS(String time) {
        return formatTime("HH:mm:ss", time);
    }

    /** 详情的日期，yyyy年MM月dd日 */
    public static String phoneDetailTimeFormatYMD(String time) {
        return formatTime("yyyy年MM月dd日", time);
    }

    private static String formatTime(String pattern, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return format(pattern, Long.parseLong(time.trim()));
        } catch (NumberFormatException notMillis) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
                return format(pattern, date.getTime());
            } catch (ParseException e) {
                return time;
            }
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
