/*
 * Checked exception for every proxy failure, with or without an underlying cause;
 * ProxyInterruptedException narrows it for shutdown.
 */
package com.zenvelor.videocache;

/**
 * A request the proxy could not serve: no connection, no data, or a broken cache file.
 */
public class ProxyException extends Exception {

    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
