package com.soldavik.saas.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.utils.router.HyPageRouterUtils;

/**
 * Opens the pages the SaaS cards link to: hysjt:// urls through the app's router, other urls
 * as web pages.
 */
public class SRouterUtils {

    public static void openNativePage(Context context, String url) {
        HyPageRouterUtils.openPageByUrl(context, url, null);
    }

    public static void openWebPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWebPageWithoutTitleBar(Context context, String url) {
        openWebPage(context, url);
    }
}
