/*
 * Routes a home link to a native or web page by its prefix, ignoring null or empty links.
 */
package com.ralbevex.smartmarketing.utils;

import android.content.Context;
import android.text.TextUtils;

import com.soldavik.saas.utils.SRouterUtils;

/**
 * Opens the links of the smart-marketing home: hysjt:// links as native pages, others as web
 * pages.
 */
public class SMRouterUtils {

    public static void dealJumpUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A plain prefix test on "hysjt", without the "://" part, picks the native router.
        if (url.startsWith("hysjt")) {
            SRouterUtils.openNativePage(context, url);
        } else {
            SRouterUtils.openWebPage(context, url);
        }
    }
}
