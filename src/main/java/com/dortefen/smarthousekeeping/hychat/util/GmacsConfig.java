/*
 * Keeps client settings in one static map guarded by the ClientConfig class lock. Values are
 * untyped Objects, so readers cast what they get.
 */
package com.dortefen.smarthousekeeping.hychat.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the IM client, such as "server" (the server environment).
 */
public class GmacsConfig {
    public static class ClientConfig {
        private static final Map<String, Object> params = new HashMap<>();

        public static synchronized void setParam(String key, Object value) {
            params.put(key, value);
        }

        public static synchronized Object getParam(String key, Object defaultValue) {
            Object value = params.get(key);
            // A key stored with null and a key never stored both give the default, since
            // HashMap.get returns null for either.
            return value == null ? defaultValue : value;
        }
    }
}
