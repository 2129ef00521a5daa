/*
 * Forwards a page url to the app's distribute object, which chooses and starts the target page.
 * This class only guards the input and keeps no state.
 */
package com.utils.router;

import android.content.Context;
import android.text.TextUtils;

import com.distribute.LibraryDistribute;

import java.util.Map;

/**
 * Opens a page by its router url (hysjt://...) through the app's router.
 */
public class HyPageRouterUtils {

    /**
     * An empty url opens nothing. The app's router reads everything it needs from the url, so
     * params is not passed on (every caller sends null or an empty map).
     */
    public static void openPageByUrl(Context context, String url, Map<String, String> params) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The distribute object is fetched on each call rather than held.
        LibraryDistribute.getDistribute().goToActivityByHysjt(context, url);
    }
}
