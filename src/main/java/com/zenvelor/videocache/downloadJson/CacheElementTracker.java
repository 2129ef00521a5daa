/*
 * Holds at most one CacheElement, which add replaces, and answers from that element alone without
 * touching the table. It has no locking.
 */
package com.zenvelor.videocache.downloadJson;

/**
 * The cached segment a response is reading from, so each chunk need not query the table.
 */
public class CacheElementTracker {
    private CacheElement element;
    /**
     * End of the tracked segment; 0 when none is tracked.
     */
    public long cacheEnd;

    /**
     * Tracks the given segment; null tracks none.
     */
    public void add(CacheElement element) {
        this.element = element;
        // No segment and a segment ending at 0 both give cacheEnd 0.
        this.cacheEnd = element == null ? 0 : element.end;
    }

    public boolean contains(long offset) {
        return element != null && element.contains(offset);
    }

    /**
     * True when the tracked segment covers the whole source.
     */
    public boolean isComplete(long sourceLength) {
        // An unknown length (-1) never counts as complete; with length 5000, [0,5000) is complete
        // and [100,5000) is not.
        return element != null && sourceLength >= 0 && element.start == 0 && element.end >= sourceLength;
    }

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
