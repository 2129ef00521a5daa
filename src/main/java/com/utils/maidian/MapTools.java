/*
 * Fires a WMDAUtils point at most once per key until resetMap clears the record: maiDian asks
 * canMaidian whether the key is unseen, stores it with updateValue, then calls points with or
 * without paraMap.
 */
package com.utils.maidian;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络自动打点
 *
 */

public class MapTools {
    private final Map<String, Boolean> initMap = new HashMap<>();

    public int getCount(){
        return initMap.size();
    }

    public synchronized void updateValue(String key) {
        initMap.put(key, true);
    }

    public synchronized void resetMap(){
        initMap.clear();
    }

    public synchronized boolean canMaidian(String key) {
        if (initMap != null && initMap.size() == 0) {
            return true;
        } else {
            return !initMap.containsKey(key);
        }
    }


    public static void maiDian(long type, Context context, MapTools clickHashMap,Map<String, String> paraMap, String curKey) {
        // A null or empty curKey falls back to the type's decimal text, so type 10247 is
        // deduplicated under key "10247".
        if (TextUtils.isEmpty(curKey)) {
            curKey = type + "";
        }
        if (clickHashMap.canMaidian(curKey)) {
            Log.d("显示埋点","Symbol:"+curKey);
            clickHashMap.updateValue(curKey);
            if (paraMap == null) {
                WMDAUtils.points(type, context);
            } else {
                WMDAUtils.points(type, context, paraMap);
            }
        }
    }
}
