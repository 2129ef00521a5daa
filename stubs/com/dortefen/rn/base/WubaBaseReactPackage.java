/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  a package of native modules, JavaScript modules and views for the RN pages. */
package com.dortefen.rn.base;

import com.facebook.react.bridge.ModuleSpec;

import java.util.List;

public abstract class WubaBaseReactPackage {
    protected abstract List<ModuleSpec> createWubaNativeModules(ReactApplicationContextWrapper reactApplicationContext);

    protected abstract List<Class<? extends WubaJavaScriptModule>> createWubaJSModules();

    protected abstract List<WubaViewManager> createWubaViewManagers(ReactApplicationContextWrapper reactApplicationContext);
}
