/*
 * Sends an entry's link to SRouterUtils after logging its check id; a null context or an empty
 * link opens nothing.
 */
package com.soldavik.saas.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netbean.AuthCheckParamBean;

/**
 * Opens a SaaS entry's page: hysjt:// links as native pages, others as web pages. The check
 * that the entry names runs in the page itself; its id is logged with the jump.
 */
public class SaasAuthCheckUtils {

    private static final String TAG = "SaasAuthCheckUtils";

    public static void authCheck(Context context, AuthCheckParamBean param, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        if (param != null) {
            Log.d(TAG, "check " + param.getId() + " -> " + link);
        }
        // Matches only the bare prefix, so any link starting with those letters goes to the
        // router, not just links with the full scheme.
        if (link.startsWith("hysjt")) {
            SRouterUtils.openNativePage(context, link);
        } else {
            SRouterUtils.openWebPage(context, link);
        }
    }
}
