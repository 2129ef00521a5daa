/*
 * Routes card links: native ones go straight to the app router, and web ones open the hybrid page
 * with its title-bar flag passed as the string "true" or "false".
 */
package com.soldavik.saas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.utils.router.HyPageRouterUtils;
import com.view.base.CommonHybridActicity;

/**
 * Opens the pages the SaaS cards link to: hysjt:// urls through the app's router, other urls
 * in the app's hybrid page (with or without its title bar).
 */
public class SRouterUtils {

    public static void openNativePage(Context context, String url) {
        HyPageRouterUtils.openPageByUrl(context, url, null);
    }

    public static void openWebPage(Context context, String url) {
        openHybridPage(context, url, "true");
    }

    public static void openWebPageWithoutTitleBar(Context context, String url) {
        openHybridPage(context, url, "false");
    }

    private static void openHybridPage(Context context, String url, String isTitleBarShow) {
        // A null context or an empty url opens nothing; openNativePage makes no such check.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = CommonHybridActicity.newIntent(context, "", url, isTitleBarShow);
        // Android refuses to start an activity from a context that is not an activity unless the
        // intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
