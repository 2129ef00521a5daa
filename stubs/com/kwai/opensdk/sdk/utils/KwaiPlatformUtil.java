// Stand-in for the Kwai open SDK (com.kwai.opensdk), which is not on Maven Central: called members only.
package com.kwai.opensdk.sdk.utils;

import android.content.Context;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class KwaiPlatformUtil {
    public static final String KWAI_APP = "com.smile.gifmaker";

    /** The package of the app that handles the request: every platform here is the Kwai app. */
    public static String getPackageNameByReq(Context context, BaseReq req) {
        return KWAI_APP;
    }
}
