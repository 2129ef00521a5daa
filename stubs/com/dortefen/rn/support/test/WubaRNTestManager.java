/* Stand-in for the in-house React Native SDK's test page launcher (not served; React Native does not run here): startRNTestActivity only logs that the RN test page was asked for. */
package com.dortefen.rn.support.test;

import android.app.Activity;
import android.util.Log;

public final class WubaRNTestManager {
    private static final WubaRNTestManager INSTANCE = new WubaRNTestManager();

    public static WubaRNTestManager getInstance() {
        return INSTANCE;
    }

    public void startRNTestActivity(Activity activity) {
        Log.d("WubaRNTestManager", "RN test page requested by " + activity.getClass().getName());
    }
}
