/*
 * Returns a device Android ID through three levels: an in-memory field, the value stored in
 * ProxySPUtils, and a system read. The system read happens at most once per install, guarded by a
 * persisted flag. The singleton uses double-checked locking on a volatile field.
 */
package com.dortefen.smarthousekeeping.hook;

import android.provider.Settings;
import android.text.TextUtils;

import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.LogUtils;

/**
 * api拦截处理
 */
public class ProxyManager {
    private static final String TAG = "HOOK:ProxyManager";
    private static volatile ProxyManager mInstance;

    /**
     * An empty string means "not loaded yet". Any non-empty value short-circuits every later call
     * without touching storage.
     */
    private String mAndroidId = "";
    
    public static ProxyManager getInstance() {
        if (null == mInstance) {
            synchronized (ProxyManager.class) {
                if (null == mInstance) {
                    mInstance = new ProxyManager();
                }
            }
        }
        return mInstance;
    }

    public String getPhoneId() {

        LogUtils.d(TAG, "getAndroidId===》enter mAndroidId = " + mAndroidId);
        if (!TextUtils.isEmpty(mAndroidId)) {
            LogUtils.d(TAG, "getAndroidId===》finish enter mAndroidId = " + mAndroidId);
            return mAndroidId;
        }

        LogUtils.d(TAG, "getAndroidId===》start get sp androidid = " + mAndroidId);
        // The stored value is loaded on first use. A previous launch's system read is found here,
        // so the system is not queried again.
        mAndroidId = ProxySPUtils.getInstance().getAndroidId();
        LogUtils.d(TAG, "getAndroidId===》finish get sp androidid = " + mAndroidId);

        if (!TextUtils.isEmpty(mAndroidId)) {
            return mAndroidId;
        }

        LogUtils.d(TAG, "getAndroidId===》start get system androidid = " + mAndroidId);

        // The flag is saved before the system read. If that read yields an empty value, later
        // calls and later launches skip the system and return whatever the store holds.
        if (!ProxySPUtils.getInstance().isCalledAndroidId()) {
            LogUtils.d(TAG, "getAndroidId===》start get system isCalledAndroidId = false");
            ProxySPUtils.getInstance().saveCalledAndroidId(true);
            mAndroidId = Settings.System.getString(HyApplicationContext.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Persisting the result lets the store step satisfy later launches.
            ProxySPUtils.getInstance().saveAndroidId(mAndroidId);
            LogUtils.d(TAG, "getAndroidId===》finish get system isCalledAndroidId mAndroidId = " + mAndroidId);

        }

        LogUtils.d(TAG, "getAndroidId===》function finish get system androidid = " + mAndroidId);

        // This can be empty or null when the flag was already set but nothing usable was stored.
        return mAndroidId;
    }
}
