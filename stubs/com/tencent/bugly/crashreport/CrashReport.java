// Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport). The served 4.1.9.3 starts
// under Robolectric only in part (it reads /proc/<pid>/cmdline, runs logcat, posts to its server) and
// puts its own handler in front of every uncaught exception, which hides the app's crashes from the
// tests. Called members only: init keeps the app id and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static volatile String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }
}
