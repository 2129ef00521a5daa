/*
 * Keeps a city's id and name in a preferences file behind a lazily created singleton; both read as
 * "" until they are first saved.
 */
package com.dortefen.smarthousekeeping.sp;

import com.db.sp.BaseSharedPrefersStore;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

/**
 * The city whose feed the growth tab showed last, so the next visit starts from it.
 */
public class GrowUpSpUtils extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "GrowUpSpUtils";
    private static final String KEY_CITY_ID = "KEY_CITY_ID";
    private static final String KEY_CITY_NAME = "KEY_CITY_NAME";

    private static volatile GrowUpSpUtils mInstance;

    private GrowUpSpUtils() {
        super(HyApplicationContext.getApplication(), PREFERS_FILE_NAME);
    }

    public static GrowUpSpUtils getInstance() {
        if (mInstance == null) {
            synchronized (GrowUpSpUtils.class) {
                if (mInstance == null) {
                    mInstance = new GrowUpSpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * An empty result means no city has been saved yet.
     */
    public String getCityId() {
        return getString(KEY_CITY_ID, "");
    }

    /**
     * The id and the name are stored under separate keys with no link between them, so callers
     * must save both for them to stay a matching pair.
     */
    public void saveCityId(String cityId) {
        saveString(KEY_CITY_ID, cityId);
    }

    public String getCityName() {
        return getString(KEY_CITY_NAME, "");
    }

    public void saveCityName(String cityName) {
        saveString(KEY_CITY_NAME, cityName);
    }
}
