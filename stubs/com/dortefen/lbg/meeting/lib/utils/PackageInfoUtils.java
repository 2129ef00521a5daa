/* Stand-in (in-house video-meeting SDK, not served): the SDK's version. */
package com.dortefen.lbg.meeting.lib.utils;

public final class PackageInfoUtils {
    private PackageInfoUtils() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
