/*
 * An immutable half-open byte range: the end offset itself is not cached.
 */
package com.zenvelor.videocache.downloadJson;

/**
 * One cached segment of a url: bytes [start, end).
 */
public class CacheElement {
    public final long start;
    public final long end;

    public CacheElement(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * [5,6) holds 5 only; with end <= start no offset is contained.
     */
    public boolean contains(long offset) {
        return offset >= start && offset < end;
    }

    @Override
    public String toString() {
        return "[" + start + "," + end + ")";
    }
}
