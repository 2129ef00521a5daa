/*
 * Returns the running-process list through a once-only gate. The first call that ProxyController
 * permits queries the ActivityManager and caches the list in a static field shared by all callers,
 * and later calls return that cache. If the gate refuses before anything is cached, the result is
 * null.
 */
package com.dortefen.smarthousekeeping.hook;

import android.app.ActivityManager;
import android.util.Log;

import java.util.List;

/**
 * manager下关于Activity相关api的拦截管理
 */
public class ActivityManagerProxy {
    private static final String TAG = "HOOK:ActivityManagerProxy";

    private static List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList;

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager) {
        Log.d(TAG, "getRunningAppProcesses");
        if (runningAppProcessInfoList == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if(ProxyController.proxyEnable(currentMethodPath)){
                Log.d(TAG, "getRunningAppProcesses===》初始化");
                runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            }
        }
        return runningAppProcessInfoList;
    }
}
