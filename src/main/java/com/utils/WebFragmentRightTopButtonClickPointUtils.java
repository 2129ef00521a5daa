package com.utils;

import android.content.Context;
import android.util.Log;

import com.utils.maidian.WMDAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * H5页面右上角按钮/菜单的点击埋点：buryPoint是服务端下发的WMDA事件id，标题随事件上报
 */
public class WebFragmentRightTopButtonClickPointUtils {
    private static final String TAG = "WebFragmentRightTopButtonClickPointUtils";

    public static void clickPoint(Context context, String buryPoint, String title) {
        long eventId;
        try {
            eventId = Long.parseLong(buryPoint.trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "clickPoint: not an event id: " + buryPoint);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        WMDAUtils.points(eventId, context, params);
    }
}
