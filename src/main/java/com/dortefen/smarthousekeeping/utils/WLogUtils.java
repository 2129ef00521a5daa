/*
 * Logs a marker string at verbose level under WLog's default category, appending the list as JSON
 * when it is non-null.
 */
package com.dortefen.smarthousekeeping.utils;

import com.alibaba.fastjson.JSON;
import com.dortefen.wblog.WLog;

import java.util.List;

public class WLogUtils {

    /**
     * 集合类轻量级的打印
     *
     * @param tag      标签
     * @param data     要打印的小标识word
     * @param listData 内容
     */
    public static void points(String tag, String data, List listData) {
        if (listData != null) {
            // For example, "load" with [1, 2] logs "load-- list : [1,2]".
            WLog.v(tag, WLog.WLOG_CATE_DEFAULT, data + "-- list : " + JSON.toJSONString(listData));
        } else {
            WLog.v(tag, WLog.WLOG_CATE_DEFAULT, data);
        }
    }
}
