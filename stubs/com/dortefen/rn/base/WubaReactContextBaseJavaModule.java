/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  the base of a native module; no RN page runs here, so there is no page trigger. */
package com.dortefen.rn.base;

import com.dortefen.rn.IWubaRNTrigger;
import com.facebook.react.bridge.NativeModule;

public class WubaReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContextWrapper reactContext;

    public WubaReactContextBaseJavaModule(ReactApplicationContextWrapper reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    public IWubaRNTrigger getPageRNTrigger() {
        return null;
    }
}
