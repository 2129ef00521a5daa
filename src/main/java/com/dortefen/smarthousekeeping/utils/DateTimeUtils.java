/*
 * isTimeInToday compares year and day of year in the default time zone; messageTimeFormat passes
 * straight through to DateUtils.
 */
package com.dortefen.smarthousekeeping.utils;

import java.util.Calendar;

/**
 * Date checks on millisecond timestamps, in the device's time zone.
 */
public class DateTimeUtils {

    /**
     * True when the timestamp falls on the current calendar day.
     */
    public static boolean isTimeInToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // The year is compared too, so the same day of year in another year does not count as
        // today.
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The time of a list row, as the chat rows show it (see DateUtils.messageTimeFormat).
     */
    public static String messageTimeFormat(long timeMillis) {
        return DateUtils.messageTimeFormat(timeMillis);
    }
}
