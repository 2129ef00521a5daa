/*
 * Builds Intents for a target class and starts them from the given context. Every value in the map
 * becomes a String extra. Only goToActivitynewTaskWithString adds FLAG_ACTIVITY_NEW_TASK; the
 * other methods need an activity context.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Starts activities, with string extras from a map.
 */
public class PageSwitchUtils {

    public static void goToActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    /**
     * The intent is started as given; any flags or extras are the caller's.
     */
    public static void goToActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Each map entry becomes a String extra; the started activity reads it with
     * getStringExtra(key).
     */
    public static void goToActivityWithString(Context context, Class<?> clazz, Map<String, String> params) {
        Intent intent = new Intent(context, clazz);
        putExtras(intent, params);
        context.startActivity(intent);
    }

    /** As goToActivityWithString, in a new task, for callers that hold no activity. */
    public static void goToActivitynewTaskWithString(Context context, Map<String, String> params, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // Without this flag, starting from an application or service context throws
        // AndroidRuntimeException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putExtras(intent, params);
        context.startActivity(intent);
    }

    /**
     * A null map adds no extras. A null key or value is passed through to putExtra as is.
     */
    private static void putExtras(Intent intent, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
    }
}
