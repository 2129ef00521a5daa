/*
 * Static helpers that build a new SimpleDateFormat with Locale.CHINA and the default time zone on
 * every call. formatTime accepts millis or "yyyy-MM-dd HH:mm:ss"; it returns "" for empty input
 * and returns the text unchanged when it is neither. The yyyy-MM-dd comparison helpers go through
 * parseDate, which throws IllegalArgumentException on text it cannot parse, so those helpers throw
 * rather than return false.
 */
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
        // A different year always gives the full date, so a time from the last day of the previous
        // year, seen on the first day of the new year, shows as yyyy-MM-dd and not as yesterday.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        // Counted within the same year. If today is day 100 and the time is day 98, days is 2 and
        // the result is "MM-dd HH:mm"; a time later than today gives a negative value and takes
        // the same path.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** A hint card's time, given as millis in text: as {@link #messageTimeFormat}, "" if not a number. */
    public static String hintCardMessageTimeFormat(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            // Surrounding spaces are trimmed before parsing the number.
            return messageTimeFormat(Long.parseLong(millis.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatMillisToDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }


    /** 两个毫秒时间是否同一天 */
    public static boolean isTwoStringDayEquals(long first, long second) {
        // Compares the two formatted strings in the device's time zone.
        return format("yyyy-MM-dd", first).equals(format("yyyy-MM-dd", second));
    }

    /** n 个月前的今天，yyyy-MM-dd */
    public static String getMonthAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day, so going one month back from the 31st into a 30-day month
        // lands on the 30th.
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

    /** yyyy-MM-dd */
    public static String formatMillisToDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy-MM-dd HH:mm:ss" (or millis) to yyyy-MM-dd */
    public static String formatDateTimeToDate(String dateTime) {
        return formatTime("yyyy-MM-dd", dateTime);
    }

    /** 月份，0 为一月 */
    public static int getCurrentMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MONTH);
    }

    /** 星期几，0 为周日 */
    public static int getDayOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar numbers Sunday as 1, so subtracting 1 gives 0..6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 本月一号零点的毫秒数 */
    public static long getFirstDayMillisThisMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Every time field is reset so that the result is local midnight on the first of the
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** 日期（yyyy-MM-dd）所在月的天数 */
    public static int getThisMonthDays(String date) {
        Calendar calendar = Calendar.getInstance();
        // The date must be non-null and parse as yyyy-MM-dd.
        calendar.setTime(parseDate(date));
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 两个日期（yyyy-MM-dd）是否同一天 */
    public static boolean isTwoStringDayEquals(String first, String second) {
        // Both strings are parsed to dates, so strings that differ only in surrounding whitespace
        // still count as equal.
        return parseDate(first).equals(parseDate(second));
    }

    /** before（yyyy-MM-dd）是否正好是 after 的前一天 */
    public static boolean isTwoDaysAdjacent(String before, String after) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(before));
        // Adding one day rolls over month and year ends correctly.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime().equals(parseDate(after));
    }

    /** 两个日期（yyyy-MM-dd）是否同一个月 */
    public static boolean isTheSameMonth(String first, String second) {
        Calendar one = Calendar.getInstance();
        one.setTime(parseDate(first));
        Calendar two = Calendar.getInstance();
        two.setTime(parseDate(second));
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) && one.get(Calendar.MONTH) == two.get(Calendar.MONTH);
    }

    /** date 是否在 begin 与 end 之间（含两端），都是 yyyy-MM-dd */
    public static boolean isDateBetweenTwoDates(String date, String begin, String end) {
        Date day = parseDate(date);
        // Inclusive at both ends: a date equal to begin or to end counts as between them.
        return !day.before(parseDate(begin)) && !day.after(parseDate(end));
    }

    /** 当前时间，yyyy-MM-dd HH:mm:ss */
    public static String getCurrentDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /** 时间（yyyy-MM-dd 开头）为空，或不是今天 */
    public static boolean isEmptyAndNotToday(String dateTime) {
        // A millis string never starts with the date prefix, so it always counts as not today.
        return TextUtils.isEmpty(dateTime) || !dateTime.startsWith(format("yyyy-MM-dd", System.currentTimeMillis()));
    }

    private static Date parseDate(String date) {
        try {
            // parse reads from the start of the string and ignores any trailing text, so a
            // "yyyy-MM-dd HH:mm:ss" value yields its date part.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + date, e);
        }
    }

    private static String formatTime(String pattern, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Text that is all digits is treated as millis before the date pattern is tried.
            return format(pattern, Long.parseLong(time.trim()));
        } catch (NumberFormatException notMillis) {
            try {
                // This parse uses the text as given, without trimming.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
                return format(pattern, date.getTime());
            } catch (ParseException e) {
                // Text that matches neither form is returned unchanged.
                return time;
            }
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
