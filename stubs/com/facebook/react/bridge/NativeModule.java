/* Stand-in: React Native is not served in a form that runs here;  a native module only has a name. */
package com.facebook.react.bridge;

/**
 * React Native's NativeModule also declares initialize(); this stub declares only getName().
 */
public interface NativeModule {
    String getName();
}
