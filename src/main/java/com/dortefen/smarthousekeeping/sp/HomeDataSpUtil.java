/*
 * Stores the recently used service entries as a JSON array, along with the ad window's last show
 * time, its cycle and a download flag for each picture, in one preferences file behind a lazily
 * created singleton. Saving an entry reads the whole list, edits it in memory and writes the whole
 * array back.
 */
package com.dortefen.smarthousekeeping.sp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.db.sp.BaseSharedPrefersStore;
import com.netbean.RouterCommonBean;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the home page kept between visits: the service entries used last, newest first, each
 * entry once.
 */
public class HomeDataSpUtil extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "HomeDataSpUtil";
    private static final String KEY_LAST_USE_LIST = "KEY_LAST_USE_LIST";
    private static final String KEY_AD_WINDOW_LAST_SHOW_TIME = "KEY_AD_WINDOW_LAST_SHOW_TIME";
    private static final String KEY_AD_WINDOW_CYCLE_TIME = "KEY_AD_WINDOW_CYCLE_TIME";
    private static final String KEY_AD_WINDOW_SHOW_FLAG = "KEY_AD_WINDOW_SHOW_FLAG_";

    private static volatile HomeDataSpUtil mInstance;

    private HomeDataSpUtil() {
        super(HyApplicationContext.getApplication(), PREFERS_FILE_NAME);
    }

    public static HomeDataSpUtil getInstance() {
        if (mInstance == null) {
            synchronized (HomeDataSpUtil.class) {
                if (mInstance == null) {
                    mInstance = new HomeDataSpUtil();
                }
            }
        }
        return mInstance;
    }

    public List<RouterCommonBean> getLastUseList(Context context) {
        String json = getString(KEY_LAST_USE_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Copied into a new ArrayList so the caller, saveLastUseItem included, can add to it and
        // remove from it.
        return new ArrayList<>(JSON.parseArray(json, RouterCommonBean.class));
    }

    /** Puts the entry first; an earlier use of the same entry (same name and url) is dropped. */
    public void saveLastUseItem(Context context, RouterCommonBean item) {
        if (item == null) {
            return;
        }
        List<RouterCommonBean> list = getLastUseList(context);
        // Walking backwards keeps the indexes valid while removing, so every earlier copy goes,
        // not just the first: [B, A] saved with A becomes [A, B].
        for (int i = list.size() - 1; i >= 0; i--) {
            RouterCommonBean old = list.get(i);
            // Two entries match when both name and url are equal, and TextUtils.equals treats null
            // as equal to null.
            if (TextUtils.equals(old.getName(), item.getName()) && TextUtils.equals(old.getUrl(), item.getUrl())) {
                list.remove(i);
            }
        }
        list.add(0, item);
        saveString(KEY_LAST_USE_LIST, JSON.toJSONString(list));
    }

    /** When the home ad window was last shown (ms), 0 if never. */
    public long getAdWindowLastShowTime(Context context) {
        // Longs are kept as strings and read back through parseLong, so a missing value reads as
        // 0.
        return parseLong(getString(KEY_AD_WINDOW_LAST_SHOW_TIME, ""));
    }

    public void setAdWindowLastShowTime(Context context, long time) {
        saveString(KEY_AD_WINDOW_LAST_SHOW_TIME, String.valueOf(time));
    }

    /** The server's cycle of the ad window, in hours, 0 if none. */
    public long getAdWindowCycleTime(Context context) {
        return parseLong(getString(KEY_AD_WINDOW_CYCLE_TIME, ""));
    }

    public void setAdWindowCycleTime(Context context, long cycle) {
        saveString(KEY_AD_WINDOW_CYCLE_TIME, String.valueOf(cycle));
    }

    /** Whether the ad picture at this url was downloaded completely. */
    public boolean getAdWindowShowFlag(String picUrl) {
        // Each picture url gets its own key, made of the fixed prefix followed by the url, so
        // flags of different pictures never overwrite one another.
        return getBoolean(KEY_AD_WINDOW_SHOW_FLAG + picUrl, false);
    }

    public void setAdWindowShowFlag(String picUrl, boolean complete) {
        saveBoolean(KEY_AD_WINDOW_SHOW_FLAG + picUrl, complete);
    }

    /**
     * Empty or non-numeric text gives 0 rather than an exception, so a corrupted value reads like
     * a missing one.
     */
    private static long parseLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
