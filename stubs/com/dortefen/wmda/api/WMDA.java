// Stand-in for the in-house WMDA analytics SDK (not served anywhere): it keeps the config, the user id
// and every tracked event in memory instead of sending them.
package com.dortefen.wmda.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMDA {

    /** One tracked event: its id and a copy of its parameters. */
    public static class Event {
        public final long id;
        public final Map<String, String> params;

        Event(long id, Map<String, String> params) {
            this.id = id;
            this.params = params == null ? new HashMap<>() : new HashMap<>(params);
        }
    }

    private static WMDAConfig sConfig;
    private static String sUserId;
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void init(WMDAConfig config) {
        sConfig = config;
    }

    public static WMDAConfig getConfig() {
        return sConfig;
    }

    public static void setUserID(String userId) {
        sUserId = userId;
    }

    public static String getUserID() {
        return sUserId;
    }

    public static void trackEvent(long id, Map<String, String> params) {
        EVENTS.add(new Event(id, params));
    }

    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearEvents() {
        EVENTS.clear();
    }
}
