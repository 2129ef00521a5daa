/* Stand-in for the in-house video player's cache statistics (not served): counts cache hits per play id; nothing is sent. */
package com.dortefen.wplayer.statistics.videocache;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsCacheManager {
    private static final StatisticsCacheManager INSTANCE = new StatisticsCacheManager();
    private final Map<String, Boolean> hasCache = new HashMap<>();

    public static StatisticsCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void statisticsHasLocalCache(String playId, boolean cached) {
        hasCache.put(playId, cached);
    }
}
