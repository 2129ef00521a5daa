package com.utils.maidian;

import android.content.Context;

import com.dortefen.wmda.api.WMDA;
import com.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends tracking points to WMDA with the parameters every point carries: the merchant's user id
 * and the platform. The SaaS pages also send the current login role.
 */
public class WMDAUtils {

    /** The common parameters, followed by the given ones (which win on a clash). */
    public static Map<String, String> getParamMap(Context context, Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        map.put("buser_id", UserUtils.getUserId(context));
        map.put("os", "android");
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    public static void points(long id, Context context) {
        points(id, context, null);
    }

    /** Values that are not text (numbers, flags) go as their text. */
    public static void points(long id, Context context, Map<String, ?> params) {
        Map<String, String> textParams = null;
        if (params != null) {
            textParams = new HashMap<>();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                textParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        WMDA.trackEvent(id, getParamMap(context, textParams));
    }

    public static void saasPoints(long id, Context context, Map<String, String> params) {
        Map<String, String> map = getParamMap(context, params);
        map.put("role", UserUtils.getUserLoginRole(context));
        WMDA.trackEvent(id, map);
    }
}
