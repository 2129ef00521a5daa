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
        return new ArrayList<>(JSON.parseArray(json, RouterCommonBean.class));
    }

    /** Puts the entry first; an earlier use of the same entry (same name and url) is dropped. */
    public void saveLastUseItem(Context context, RouterCommonBean item) {
        if (item == null) {
            return;
        }
        List<RouterCommonBean> list = getLastUseList(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            RouterCommonBean old = list.get(i);
            if (TextUtils.equals(old.getName(), item.getName()) && TextUtils.equals(old.getUrl(), item.getUrl())) {
                list.remove(i);
            }
        }
        list.add(0, item);
        saveString(KEY_LAST_USE_LIST, JSON.toJSONString(list));
    }
}
