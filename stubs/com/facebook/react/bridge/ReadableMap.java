/* Stand-in: React Native is not served in a form that runs here;  a map handed from JavaScript. */
package com.facebook.react.bridge;

/**
 * Only hasKey and getString here; React Native's ReadableMap also has typed getters.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);
}
