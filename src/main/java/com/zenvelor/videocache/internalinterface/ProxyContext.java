package com.zenvelor.videocache.internalinterface;

/**
 * What a request needs from the proxy that serves it.
 */
public interface ProxyContext {

    /**
     * May be null: the network is then taken to be available.
     */
    NetworkChecker getNetworkChecker();

    /**
     * May be null.
     */
    ExceptionHandler getExceptionHandler();

    /**
     * Milliseconds to keep retrying a first connection; -1 for no limit.
     */
    long getRetryTime();
}
