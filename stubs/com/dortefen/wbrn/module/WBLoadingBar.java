/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  one of its native modules; RN pages can't run here, so it has no methods. */
package com.dortefen.wbrn.module;

import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;

public class WBLoadingBar extends WubaReactContextBaseJavaModule {
    public WBLoadingBar(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }
}
