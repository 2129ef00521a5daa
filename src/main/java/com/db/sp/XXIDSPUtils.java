/*
 * Holds an id in memory and in a shared-preferences file, and falls back to a fingerprint service
 * when neither has one. Reads try the memory field first, then storage, then the service.
 * setXXZLId writes to both memory and storage.
 */
package com.db.sp;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.xxzl.sauron.Sauron;
import com.dortefen.xxzl.sauron.ServiceDisabledException;

import java.util.UUID;

public class XXIDSPUtils extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "xxzl_xxid";
    private volatile static XXIDSPUtils mInstance;
    public static String XXZL_XXID_KEY = "xxzl_xxid_key";
    private String mXxzlXxid = "";

    public XXIDSPUtils(Context context, String fileName) {
        super(context, fileName);
    }

    public static XXIDSPUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (XXIDSPUtils.class) {
                if (mInstance == null) {
                    mInstance = new XXIDSPUtils(context, PREFERS_FILE_NAME);
                }
            }
        }
        return mInstance;
    }

    /**
     * Updating memory as well as storage lets later getMemoryXXZLID calls return the value without
     * reading storage again.
     */
    public void setXXZLId(String xxid) {
        setMemoryXXZLID(xxid);
        saveString(XXZL_XXID_KEY, xxid);
    }

    public String getXXZLId() {
        return getString(XXZL_XXID_KEY, "");
    }

    /**
     * 获取 xxid
     */
    public String getMemoryXXZLID() {
        if (TextUtils.isEmpty(mXxzlXxid)) {
            mXxzlXxid = getXXZLId();
        }

        if (TextUtils.isEmpty(mXxzlXxid)) {
            // A random UUID with its dashes removed, which leaves 32 hex characters, is passed to
            // getXxid.
            String id = UUID.randomUUID().toString().replace("-", "");
            try {

                // A value obtained here is cached only in memory and is not saved to storage.
                mXxzlXxid = Sauron.getInstance().getFingerPrintSrv("YOUR_SAURON_APP_ID").getXxid(id);
            } catch (ServiceDisabledException e) {
                // When the service is disabled, "" is returned and the field stays empty, so the
                // next call tries storage and the service again.
                return "";
            }
        }
        return mXxzlXxid;
    }

    public void setMemoryXXZLID(String xxid) {
        this.mXxzlXxid = xxid;
    }

}
