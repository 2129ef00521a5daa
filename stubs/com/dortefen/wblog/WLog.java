// Stand-in for the in-house WLog logging SDK (not served): writes to android.util.Log and keeps the
// lines in memory instead of uploading them.
package com.dortefen.wblog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WLog {
    public static final int WLOG_CATE_DEFAULT = 0;
    public static final int WLOG_CATE_WPUSH = 1;

    private static WLogConfig sConfig;
    private static String sUserId;
    private static final List<String> LINES = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context, WLogConfig config) {
        sConfig = config;
    }

    public static boolean isInit() {
        return sConfig != null;
    }

    public static void saveUserInfo(String userId) {
        sUserId = userId;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static void v(String tag, int cate, String msg) {
        LINES.add(cate + " " + tag + " " + msg);
        if (sConfig != null && sConfig.isDebugLogEnable()) {
            Log.v(tag, msg);
        }
    }

    public static List<String> getLines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }
}
