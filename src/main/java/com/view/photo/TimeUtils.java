/*
 * Compares year and day-of-year in the default time zone: 23:59 and 00:01 the next day differ, and
 * so do the last day of one year and the first of the next.
 */
package com.view.photo;

import java.util.Calendar;

/**
 * Date helpers for the photo and notice pages.
 */
public class TimeUtils {

    /** True when both times (epoch milliseconds) fall on the same local calendar day. */
    public static boolean isSameDate(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
