/*
 * Stores one date-time string in its own preferences file behind a lazily created singleton.
 */
package com.dortefen.smarthousekeeping.sp;

import com.db.sp.BaseSharedPrefersStore;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

/**
 * The promotion page's memory: when the last first-promotion finished ("yyyy-MM-dd HH:mm:ss").
 */
public class PromotePrefersUtil extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "PromotePrefersUtil";
    private static final String KEY_FRIST_PROMOTE = "KEY_FRIST_PROMOTE";

    private static volatile PromotePrefersUtil mInstance;

    private PromotePrefersUtil() {
        super(HyApplicationContext.getApplication(), PREFERS_FILE_NAME);
    }

    public static PromotePrefersUtil getInstance() {
        if (mInstance == null) {
            synchronized (PromotePrefersUtil.class) {
                if (mInstance == null) {
                    mInstance = new PromotePrefersUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns "" until a value is saved, which readers must handle before they parse it as a date.
     */
    public String getFristPromote() {
        return getString(KEY_FRIST_PROMOTE, "");
    }

    public void saveFristPromote(String dateTime) {
        // The text is kept as given; nothing here checks that it follows the yyyy-MM-dd HH:mm:ss
        // form.
        saveString(KEY_FRIST_PROMOTE, dateTime);
    }
}
