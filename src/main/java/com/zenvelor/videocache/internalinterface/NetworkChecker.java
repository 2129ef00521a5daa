/*
 * Single-method availability query; a null checker counts as network available.
 */
package com.zenvelor.videocache.internalinterface;

public interface NetworkChecker {

    boolean isNetworkAvailable();
}
