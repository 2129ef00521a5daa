/* Stand-in for the in-house video player's statistics (not served): it keeps its source and user; nothing is sent. */
package com.dortefen.wplayer.statistics;

import android.content.Context;

public final class StatisticsManager {
    private static String source;
    private static String userId;

    private StatisticsManager() {
    }

    public static synchronized void init(Context context, String src) {
        source = src;
    }

    public static synchronized void saveUserInfo(String uid) {
        userId = uid;
    }
}
