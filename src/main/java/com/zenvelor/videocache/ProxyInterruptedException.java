/*
 * A ProxyException subclass, so catching ProxyException also catches it; it carries no cause.
 */
package com.zenvelor.videocache;

/**
 * Thrown when a source is used after shutdown; expected while the proxy stops.
 */
public class ProxyInterruptedException extends ProxyException {

    public ProxyInterruptedException(String message) {
        super(message);
    }
}
