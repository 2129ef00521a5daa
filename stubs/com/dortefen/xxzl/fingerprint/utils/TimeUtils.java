/* Stand-in (in-house device-fingerprint SDK, not served): the current time in milliseconds. */
package com.dortefen.xxzl.fingerprint.utils;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
