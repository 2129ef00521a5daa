/*
 * Extends CacheListener with a callback that receives a full CacheAvailableInfo snapshot.
 */
package com.zenvelor.videocache.internalinterface;

import com.zenvelor.videocache.CacheListener;

/**
 * A cache listener that also wants the cached segments on every chunk.
 */
public interface CacheAvailableListener extends CacheListener {

    void onCacheAvailable(CacheAvailableInfo info);
}
