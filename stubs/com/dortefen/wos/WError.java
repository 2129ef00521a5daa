/* Stand-in (in-house object storage "WOS"): why an upload failed. */
package com.dortefen.wos;

public class WError extends Exception {
    public WError(String message, Throwable cause) {
        super(message, cause);
    }
}
