package com.dortefen.smarthousekeeping.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns a map of names to values (a deep link's or a Flutter call's parameters) into a bean whose
 * fields have those names.
 */
public class MapToObject {
    private static final Gson GSON = new Gson();

    public static Object mapToBean(Map<String, ?> map, Class<?> beanClass) throws Exception {
        if (map == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(map), beanClass);
    }
}
