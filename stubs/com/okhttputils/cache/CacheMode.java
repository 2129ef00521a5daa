// Stand-in for the okhttp-utils fork: how a request uses the stored answers of earlier ones.
package com.okhttputils.cache;

public enum CacheMode {
    /** Network only (HTTP cache headers are not followed). */
    DEFAULT,
    /** Network only; nothing is stored. */
    NO_CACHE,
    /** Network first; when it fails, the stored answer is delivered instead, if there is one. */
    REQUEST_FAILED_READ_CACHE,
    /** The stored answer, if there is one, is delivered first, then the network answer. */
    FIRST_CACHE_THEN_REQUEST
}
