/*
 * Wraps any exception thrown during a download, so listeners receive one error type.
 */
package com.dortefen.smarthousekeeping.hychat.downloader;

/** A failed download, with its cause. */
public class VolleyError extends Exception {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
