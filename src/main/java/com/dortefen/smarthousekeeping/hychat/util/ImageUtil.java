/*
 * Adds width and height parameters to remote image URLs, choosing "?" or "&" by whether a query is
 * already there.
 */
package com.dortefen.smarthousekeeping.hychat.util;

import android.text.TextUtils;

/** Image URLs of the chat module. */
public class ImageUtil {

    /** Asks the image server for a copy of the given size; local paths and empty URLs pass unchanged. */
    public static String makeUpUrl(String url, int width, int height) {
        // startsWith("http") also admits https; a zero or negative size leaves the URL unchanged.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || width <= 0 || height <= 0) {
            return url;
        }
        // With width 100 and height 80, a URL with no query gains "?w=100&h=80", and one that
        // already has a query gains "&w=100&h=80".
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
