/*
 * Holds stateless string helpers. Patterns are compiled once into static fields and shared by all
 * callers. Every method accepts null and returns false, "" or the default rather than throwing.
 * isEmpty also counts the literal text "null" as empty, and nullReturnDefaultString relies on that
 * rule.
 */
package com.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String checks used by forms and lists.
 */
public class StringUtil {

    /**
     * Anchored to the whole string: "1", one digit 3-9, then nine digits, 11 digits in all; a
     * leading "+86" or any spaces fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Exactly 4, 5 or 6 digits; "123" and "1234567" both fail.
     */
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");
    /**
     * \s* can match zero characters, but replaceAll still removes every whitespace run; the tab,
     * CR and LF alternatives are already covered by \s.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(String s) {
        // Trims before both checks, so "   " and " NULL " count as empty, since the "null" check
        // ignores case.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** An 11-digit mainland mobile number starting with 13..19. */
    public static boolean isMobileNO(String s) {
        // null returns false before the matcher is made.
        return s != null && MOBILE.matcher(s).matches();
    }

    /** A verification code: 4 to 6 digits. */
    public static boolean isCode(String s) {
        return s != null && CODE.matcher(s).matches();
    }

    /** The text with all spaces, tabs and line breaks removed. */
    public static String replaceBlank(String s) {
        if (s == null) {
            return "";
        }
        return BLANK.matcher(s).replaceAll("");
    }

    /** The first value that is not empty, else the default. */
    public static String nullReturnDefaultString(String defaultValue, String... values) {
        // Uses isEmpty, so ("x", "null", " ", "a") returns "a"; a null array or all-empty values
        // return the default, which may itself be null.
        if (values != null) {
            for (String v : values) {
                if (!isEmpty(v)) {
                    return v;
                }
            }
        }
        return defaultValue;
    }

    /** A date given as "yyyy-MM-dd" (time after it ignored) shown as "MM.dd"; other text unchanged. */
    public static String getDateString(String date) {
        if (isEmpty(date)) {
            return "";
        }
        try {
            // DateFormat.parse(String) reads from the start and ignores trailing text, so a time
            // after the date is skipped. Leniency may roll an out-of-range month into the next
            // year rather than failing.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            // An input with month 03 and day 07 comes out as "03.07"; the year is dropped.
            return new SimpleDateFormat("MM.dd", Locale.CHINA).format(d);
        } catch (java.text.ParseException e) {
            // Text that does not begin with a yyyy-MM-dd date, such as "today", is returned
            // unchanged.
            return date;
        }
    }
}
