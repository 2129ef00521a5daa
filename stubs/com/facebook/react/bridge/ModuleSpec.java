/* Stand-in: React Native is not served in a form that runs here;  a native module registered by name, built on first use. */
package com.facebook.react.bridge;

import javax.inject.Provider;

/**
 * This stub has no getName(), unlike React Native's ModuleSpec.
 */
public class ModuleSpec {
    private final Provider<? extends NativeModule> provider;
    private final String name;

    public ModuleSpec(Provider<? extends NativeModule> provider, String name) {
        this.provider = provider;
        this.name = name;
    }

    public Provider<? extends NativeModule> getProvider() {
        return provider;
    }
}
