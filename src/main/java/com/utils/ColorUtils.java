/*
 * Checks a colour string against one regular expression and returns it with a leading #, or ""
 * when it fails.
 */
package com.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Server colours come as "#RRGGBB", "RRGGBB" or with alpha; this makes them parseable.
 */
public class ColorUtils {

    /**
     * Exactly 6 or 8 hex digits with an optional #; the 3-digit shorthand is rejected.
     */
    private static final Pattern HEX = Pattern.compile("^#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    /** "#" plus the hex digits, or "" when the text is not a colour. */
    public static String formatColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return "";
        }
        // Surrounding spaces are dropped, e.g. " ff0000 " becomes "#ff0000".
        String c = color.trim();
        if (!HEX.matcher(c).matches()) {
            return "";
        }
        return c.startsWith("#") ? c : "#" + c;
    }
}
