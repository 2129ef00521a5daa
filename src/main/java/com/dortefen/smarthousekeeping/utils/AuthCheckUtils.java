/*
 * Sends a URL to RouterUtil and logs the check id when a param is given; the param is not used in
 * any other way. publishAuthCheck passes a publish item's link with no param.
 */
package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netbean.AuthCheckParamBean;
import com.dortefen.smarthousekeeping.bean.publish.PublishListBean;
import com.dortefen.smarthousekeeping.router.RouterUtil;

/**
 * Opens an entry's page. The entry may name, in its {@link AuthCheckParamBean}, the check that the
 * page runs for itself once it opens; the id is logged with the jump.
 */
public class AuthCheckUtils {

    private static final String TAG = "AuthCheckUtils";

    public static void authCheck(Context context, AuthCheckParamBean param, String url) {
        // With a missing context or an empty URL nothing happens at all, not even the log line.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (param != null) {
            Log.d(TAG, "check " + param.getId() + " -> " + url);
        }
        RouterUtil.Companion.pageTrans(context, url);
    }

    /** A publish category: opens its publish page. */
    public static void publishAuthCheck(Context context, PublishListBean item) {
        if (item != null) {
            // A null item is ignored, and an empty link is stopped by authCheck.
            authCheck(context, null, item.link);
        }
    }
}
