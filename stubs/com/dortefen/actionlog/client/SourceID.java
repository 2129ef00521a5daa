/* Stand-in for the in-house action-log SDK (not served):  adds this process's session id to an entry's map. */
package com.dortefen.actionlog.client;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public final class SourceID {
    private static final String SESSION = UUID.randomUUID().toString();

    private SourceID() {
    }

    public static void actionLogMap(Context context, HashMap<String, Object> map) {
        map.put("sourceid", SESSION);
    }
}
