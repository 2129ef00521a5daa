/*
 * Parses JSON text into a given class and serialises objects back, both through one Gson built
 * once; a Gson instance can be shared between threads.
 */
package com.dortefen.wbvideoandroidapp.common.thirdparty.json;

import com.google.gson.Gson;

/**
 * One shared Gson for the video module. The methods are static; getInstance() is kept for the
 * callers that go through an instance.
 */
public class GsonUtil {

    private static final GsonUtil INSTANCE = new GsonUtil();
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Null or empty text gives null.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Malformed text throws Gson's JsonSyntaxException to the caller.
        return GSON.fromJson(json, cls);
    }

    public static String objectToString(Object object) {
        // A null object gives the text null.
        return GSON.toJson(object);
    }
}
