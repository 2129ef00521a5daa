/*
 * Single-method callback receiving an Exception; ProxyContext may supply none.
 */
package com.zenvelor.videocache.internalinterface;

public interface ExceptionHandler {

    void throwExcepiton(Exception e);
}
