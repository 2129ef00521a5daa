/*
 * Snapshot of one url's cache progress handed to CacheAvailableListener: the file, the url, bytes
 * available, source length, a whole-number percent and a raw list of cached segments. The fields
 * are final, but the list is kept as given, not copied.
 */
package com.zenvelor.videocache.internalinterface;

import java.io.File;
import java.util.List;

/**
 * Cache progress of one url: bytes available, its length and the cached segments.
 */
public class CacheAvailableInfo {
    public final File file;
    public final String url;
    public final long cacheAvailable;
    public final long sourceLength;
    public final int percentsAvailable;
    public final List cachedElementList;

    public CacheAvailableInfo(File file, String url, long cacheAvailable, long sourceLength, int percentsAvailable, List cachedElementList) {
        this.file = file;
        this.url = url;
        this.cacheAvailable = cacheAvailable;
        this.sourceLength = sourceLength;
        this.percentsAvailable = percentsAvailable;
        this.cachedElementList = cachedElementList;
    }
}
