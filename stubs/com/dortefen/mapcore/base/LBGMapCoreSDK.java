/* Stand-in (in-house map SDK "mapcore", not served). Its place-search page is not part of this build:
 * startLocationSearch answers "cancelled" at once, so the map page keeps its city and keyword. */
package com.dortefen.mapcore.base;

import android.app.Activity;

import com.dortefen.mapcore.listener.OnActivityFinishResultListener;

public final class LBGMapCoreSDK {
    private LBGMapCoreSDK() {
    }

    public static void startLocationSearch(Activity activity, String cityName, OnActivityFinishResultListener listener) {
        if (listener != null) {
            listener.onResultCancel();
        }
    }
}
