package com.dortefen.smarthousekeeping.hook;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Collections;
import java.util.List;

/**
 * android.content.pm下关于PackageManager相关api的拦截管理
 */
public class PackageManagerProxy {
    private static final String TAG = "HOOK:PackageManagerProxy";

    /**
     * Always empty. getInstalledPackages never calls the PackageManager and ignores flags.
     */
    private static final List<PackageInfo> packageInfoList = Collections.emptyList();
    private static List<ApplicationInfo> applicationInfoList;

    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager,int flags) {
        Log.d(TAG, "getInstalledPackages");
        return packageInfoList;
    }

    public static synchronized List<ApplicationInfo> getInstalledApplications(PackageManager packageManager,int flags) {
        Log.d(TAG, "getInstalledApplications");
        // The first permitted result is cached regardless of flags. A later call with different
        // flags gets the list built with the first call's flags. Calls wait for each other, so one
        // made while the first is still querying gets that list too.
        if (applicationInfoList == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "applicationInfoList===》初始化");
                applicationInfoList = packageManager.getInstalledApplications(flags);
            }
        }
        return applicationInfoList == null ? Collections.<ApplicationInfo>emptyList() : applicationInfoList;
    }

}
