/* Stand-in for the video editor engine's JSON helper (not served; the engine is not rebuilt): typed reads with a default. */
package com.zenvelor.core.util;

import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    public static boolean hasParameter(JSONObject json, String key) {
        return json != null && json.has(key);
    }

    /** The value under key when it has the default's type, else the default. */
    @SuppressWarnings("unchecked")
    public static <T> T getParameterFromJson(JSONObject json, String key, T defaultValue) {
        Object value = json == null ? null : json.opt(key);
        if (value != null && defaultValue != null && defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }
}
