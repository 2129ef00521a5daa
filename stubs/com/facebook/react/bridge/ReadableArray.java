/* Stand-in: React Native is not served in a form that runs here;  an array handed from JavaScript. */
package com.facebook.react.bridge;

/**
 * Only size and getString here; React Native's ReadableArray also has typed getters.
 */
public interface ReadableArray {
    int size();

    String getString(int index);
}
