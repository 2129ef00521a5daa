package com.dortefen.smarthousekeeping.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns an entry's jump params, a list of key/value objects as the server sends them, into the
 * one map that a page is opened with; a later key replaces an earlier one.
 */
public class RouterBeanUtils {

    /** The same params sent as JSON text (an array of key/value objects); empty text gives no params. */
    public static Map<String, Object> parseJumpParam(String params) {
        if (params == null || params.trim().isEmpty()) {
            return new HashMap<>();
        }
        return parseJumpParam(com.alibaba.fastjson.JSON.parseArray(params));
    }

    public static Map<String, Object> parseJumpParam(List params) {
        Map<String, Object> result = new HashMap<>();
        if (params == null) {
            return result;
        }
        for (Object item : params) {
            if (item instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) item).entrySet()) {
                    result.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        }
        return result;
    }
}
