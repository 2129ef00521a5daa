/*
 * Keeps a host list in the lib_config preferences file as one JSON string, written and parsed with
 * fastjson. A single instance is made with double-checked locking on the application context. An
 * empty stored string means no list, so saving null stores empty text and a later read returns
 * null.
 */
package com.db.sp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Settings the server sends once: the hosts whose scanned QR codes may be opened.
 */
public class LibConfigUtils extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "lib_config";
    private static final String KEY_ZXING_SCAN_RESULT_HOSTS = "zxing_scan_result_hosts";
    /**
     * volatile so a thread that skips the lock sees the instance fully built.
     */
    private static volatile LibConfigUtils mInstance;

    private LibConfigUtils(Context context) {
        super(context, PREFERS_FILE_NAME);
    }

    public static LibConfigUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LibConfigUtils.class) {
                if (mInstance == null) {
                    mInstance = new LibConfigUtils(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /** The stored host list, or null when none was stored yet. */
    public List<String> getZxingScanResultHostArray() {
        String json = getString(KEY_ZXING_SCAN_RESULT_HOSTS, "");
        // A stored empty array "[]" is not empty text, so it reads back as an empty list, not
        // null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseArray(json, String.class);
    }

    public void setZxingScanResultHostArray(List<String> hosts) {
        // null is stored as empty text, which getZxingScanResultHostArray turns back into null.
        saveString(KEY_ZXING_SCAN_RESULT_HOSTS, hosts == null ? "" : JSON.toJSONString(hosts));
    }
}
