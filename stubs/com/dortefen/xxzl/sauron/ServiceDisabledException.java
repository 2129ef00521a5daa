/* Stand-in (device fingerprint SDK "Sauron"): thrown when a fingerprint service is switched off. */
package com.dortefen.xxzl.sauron;

public class ServiceDisabledException extends Exception {
    public ServiceDisabledException(String message) {
        super(message);
    }
}
