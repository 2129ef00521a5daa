/* Stand-in for the in-house action-log SDK (not served):  turns one entry into its log line, a JSON object of header and params. */
package com.dortefen.actionlog.service;

import org.json.JSONObject;

import java.util.Map;

public final class ActionLogService {
    private ActionLogService() {
    }

    public static String buildLogLine(Map<String, String> header, Map<String, Object> params) {
        JSONObject line = new JSONObject();
        try {
            line.put("header", new JSONObject(header));
            line.put("params", new JSONObject(params));
        } catch (org.json.JSONException ignored) {
            // keys are strings, so put never fails here
        }
        return line.toString();
    }
}
