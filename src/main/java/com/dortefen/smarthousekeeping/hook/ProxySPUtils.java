/*
 * Persists two values in a shared-preferences file named "ProxySPUtils" through
 * BaseSharedPrefersStore. The first is the Android ID string that ProxyManager caches; the second
 * is a flag recording that the one-time system read has happened. getInstance builds a singleton
 * on the application context.
 */
package com.dortefen.smarthousekeeping.hook;

import android.content.Context;

import com.db.sp.BaseSharedPrefersStore;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

/**
 * 拦截需要的sp
 */

public class ProxySPUtils extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "ProxySPUtils";
    private static final String ANDROID = "android_id";
    private static final String HAS_CALLED = "has_called_system_android_id";

    /**
     * volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ProxySPUtils mInstance;

    public ProxySPUtils(Context context) {
        super(context, PREFERS_FILE_NAME);
    }

    public static ProxySPUtils getInstance() {
        if (mInstance == null) {
            synchronized (ProxySPUtils.class) {
                if (mInstance == null) {
                    mInstance = new ProxySPUtils(HyApplicationContext.getApplication());
                }
            }
        }
        return mInstance;
    }

    public String getAndroidId() {
        // Defaults to an empty string when nothing is stored, which ProxyManager treats as "not
        // stored".
        return getString(ANDROID, "");
    }

    public void saveAndroidId(String androidId) {
        saveString(ANDROID, androidId);
    }

    /**
     * 只操作一次
     *
     * @return true已经执行过一次
     */
    public boolean isCalledAndroidId() {
        // Defaults to false, so a fresh install permits exactly one system read before
        // ProxyManager sets it.
        return getBoolean(HAS_CALLED, false);
    }

    /**
     * 保存系统的安卓设备ID只操作一次
     *
     * @param isCalled
     */
    public void saveCalledAndroidId(boolean isCalled) {
        saveBoolean(HAS_CALLED, isCalled);
    }
}
