/*
 * Checks DateUtils rules for months, weekdays, month starts and day texts, using times that at
 * builds in the default time zone.
 */
package com.dortefen.smarthousekeeping.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The date rules the sign-in calendar rests on: months and weekdays are 0-based indexes. */
public class DateUtilsTest {

    private static long at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear drops every field, so seconds and milliseconds are zero and each time is half past
        // the given hour; for example, at(2024, SEPTEMBER, 1, 0) is 00:30 on 1 September.
        calendar.clear();
        calendar.set(year, month, day, hour, 30);
        return calendar.getTimeInMillis();
    }

    @Test
    public void monthAndWeekdayAreZeroBasedIndexes() {
        // SignInModel reads months[month]; SignCalendarAdapter leaves firstDayWeeks blank cells under 日..六.
        assertEquals(0, DateUtils.getCurrentMonth(at(2024, Calendar.JANUARY, 31, 23)));
        assertEquals(11, DateUtils.getCurrentMonth(at(2024, Calendar.DECEMBER, 1, 0)));
        long firstOfSeptember = DateUtils.getFirstDayMillisThisMonth(at(2024, Calendar.SEPTEMBER, 18, 15));
        // The month start is midnight, 30 minutes before 00:30 on the first.
        assertEquals(at(2024, Calendar.SEPTEMBER, 1, 0) - 30 * 60 * 1000L, firstOfSeptember);
        assertEquals(0, DateUtils.getDayOfWeek(firstOfSeptember)); // a Sunday
        assertEquals(6, DateUtils.getDayOfWeek(at(2024, Calendar.JUNE, 1, 8))); // a Saturday
    }

    @Test
    public void dayTextsAcrossMonthsAndLeapYears() {
        assertEquals(29, DateUtils.getThisMonthDays("2024-02-10"));
        assertEquals(28, DateUtils.getThisMonthDays("2023-02-10"));
        // Order matters: the second day must follow the first, here across a leap-year month end.
        assertTrue(DateUtils.isTwoDaysAdjacent("2024-02-29", "2024-03-01"));
        assertFalse(DateUtils.isTwoDaysAdjacent("2024-03-01", "2024-02-29"));
        assertFalse(DateUtils.isTheSameMonth("2023-03-05", "2024-03-05"));
        // The end date counts as between.
        assertTrue(DateUtils.isDateBetweenTwoDates("2024-03-31", "2024-03-01", "2024-03-31"));
        // 23:30 still formats as the same day.
        assertEquals("2024-03-05", DateUtils.formatMillisToDate(at(2024, Calendar.MARCH, 5, 23)));
    }
}
