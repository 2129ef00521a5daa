/*
 * Callback interface with one method, given the cache file, the url it holds and a percentage.
 */
package com.zenvelor.videocache;

import java.io.File;

/**
 * Told how much of a url is cached, in percent of its length.
 */
public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
