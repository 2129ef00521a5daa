/* Stand-in: React Native is not served in a form that runs here;  a JavaScript callback. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
