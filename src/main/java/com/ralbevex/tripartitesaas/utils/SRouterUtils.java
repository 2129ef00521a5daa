/*
 * openFlutterPage adds no route of its own: it hands the url to the inherited openNativePage, so
 * those links open like every other native link.
 */
package com.ralbevex.tripartitesaas.utils;

import android.content.Context;

/**
 * Opens the pages the tripartite cards link to, the way the SaaS home does; hysjt://flutter
 * links go through the app's router like the other hysjt:// links.
 */
public class SRouterUtils extends com.soldavik.saas.utils.SRouterUtils {

    public static void openFlutterPage(Context context, String url) {
        openNativePage(context, url);
    }
}
