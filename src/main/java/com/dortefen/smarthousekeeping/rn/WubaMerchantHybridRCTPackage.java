/*
 * Registers one native module and one view manager with the React Native bridge by overriding the
 * factory hooks of WubaBaseReactPackage. The native module is wrapped in a ModuleSpec, so it is
 * built only when its Provider is asked for it. The view manager is built right away. No
 * JavaScript modules are declared.
 */
package com.dortefen.smarthousekeeping.rn;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.base.WubaJavaScriptModule;
import com.dortefen.rn.base.WubaViewManager;
import com.dortefen.smarthousekeeping.rn.module.RCTWBLOCOUploadDataManager;
import com.dortefen.wbrn.view.WBErrorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public class WubaMerchantHybridRCTPackage extends WubaBaseReactPackage {

    @Override
    protected List<ModuleSpec> createWubaNativeModules(final ReactApplicationContextWrapper reactApplicationContext) {
        List<ModuleSpec> result = new ArrayList<ModuleSpec>();
        // The anonymous Provider captures the final context parameter, so each get() call builds a
        // new RCTWBLOCOUploadDataManager bound to that context. The spec is keyed by the module's
        // fully qualified class name.
        result.add(new ModuleSpec(new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new RCTWBLOCOUploadDataManager(reactApplicationContext);
            }
        }, RCTWBLOCOUploadDataManager.class.getName()));

        return result;
    }

    @Override
    protected List<WubaViewManager> createWubaViewManagers(ReactApplicationContextWrapper reactApplicationContextWrapper) {
        List<WubaViewManager> result = new ArrayList<WubaViewManager>();
        result.add(new WBErrorView());
        return result;
    }

    @Override
    protected List<Class<? extends WubaJavaScriptModule>> createWubaJSModules() {
        // Returns null rather than an empty list.
        return null;
    }
}
