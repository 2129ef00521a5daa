/* Stand-in for the in-house action-log SDK (not served):  its settings: the application context, the header source and whether logs go out at once. */
package com.dortefen.actionlog.utils;

import android.content.Context;

import com.dortefen.actionlog.IHeaderInfo;

public final class ActionLogSetting {
    private static volatile Context applicationContext;
    private static volatile IHeaderInfo headerInfo;
    private static volatile boolean enableRealTimeReport;

    private ActionLogSetting() {
    }

    public static void init(Context context, IHeaderInfo info, boolean realTimeReport) {
        applicationContext = context.getApplicationContext();
        headerInfo = info;
        enableRealTimeReport = realTimeReport;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static IHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public static boolean getEnableRealTimeReport() {
        return enableRealTimeReport;
    }
}
