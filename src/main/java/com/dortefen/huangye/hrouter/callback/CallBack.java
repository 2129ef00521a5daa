/*
 * A single-method interface, so Java and Kotlin callers can pass a lambda.
 */
package com.dortefen.huangye.hrouter.callback;

/**
 * Result of a routed call, handed back by the handler (e.g. a router function's outcome).
 */
public interface CallBack {
    void onResult(Object object);
}
