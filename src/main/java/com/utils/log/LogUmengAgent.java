package com.utils.log;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs analytics events. Each event is written to the log and kept in memory (no analytics SDK is
 * linked); init only keeps the context.
 */
public class LogUmengAgent {

    private static final String TAG = "LogUmengAgent";
    private static volatile LogUmengAgent sInstance;
    private static Context sContext;

    private final List<String> logged = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static LogUmengAgent ins() {
        if (sInstance == null) {
            synchronized (LogUmengAgent.class) {
                if (sInstance == null) {
                    sInstance = new LogUmengAgent();
                }
            }
        }
        return sInstance;
    }

    public void log(LogUmengEnum event) {
        if (event != null) {
            log(event.getEventid(), null);
        }
    }

    public void log(LogUmengEnum event, Map<String, String> params) {
        if (event != null) {
            log(event.getEventid(), params);
        }
    }

    public void log(String eventId) {
        log(eventId, null);
    }

    public void log(String eventId, Map<String, String> params) {
        String line = params == null || params.isEmpty() ? eventId : eventId + " " + params;
        logged.add(line);
        Log.d(TAG, line);
    }

    /** A one-entry parameter map for {@link #log(String, Map)}. */
    public Map<String, String> genKeyValueMap(String key, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put(key, value);
        return map;
    }

    /** The events logged so far, as "id" or "id {params}". */
    public List<String> getLogged() {
        synchronized (logged) {
            return new ArrayList<>(logged);
        }
    }
}
