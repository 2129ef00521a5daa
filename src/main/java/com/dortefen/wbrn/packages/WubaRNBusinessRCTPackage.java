/*
 * Registers this business package's React Native native modules. createWubaNativeModules wraps
 * seven module classes, each in a ModuleSpec whose Provider builds the module from the shared
 * ReactApplicationContextWrapper, keyed by the class's fully qualified name. No JavaScript modules
 * or view managers are supplied: both of those factory methods return null. Every anonymous
 * Provider captures the wrapper passed in, so it must stay usable for as long as the specs may be
 * asked for modules.
 */
package com.dortefen.wbrn.packages;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.base.WubaJavaScriptModule;
import com.dortefen.rn.base.WubaViewManager;
import com.dortefen.wbrn.module.HyRNToNativeAddressSelectModule;
import com.dortefen.wbrn.module.WBLoadingBar;
import com.dortefen.wbrn.module.WBLoginServiceManager;
import com.dortefen.wbrn.module.WBPageTransferDispatcher;
import com.dortefen.wbrn.module.WBPay;
import com.dortefen.wbrn.module.WBShare;
import com.dortefen.wbrn.module.WBToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * 示例业务品类注册ReactNative扩展模块
 *
 */

public class WubaRNBusinessRCTPackage extends WubaBaseReactPackage {
    // 创建RN Java Module
    @Override
    protected List<ModuleSpec> createWubaNativeModules(final ReactApplicationContextWrapper reactApplicationContextWrapper) {
        // A fresh list is built on each call, filled in a fixed order from the loading bar to
        // address selection, and handed back unchanged.
        List<ModuleSpec> nativeModules = new ArrayList<>();

        // LoadingbarModule
        nativeModules.add(new ModuleSpec(new Provider<NativeModule>() {
            // Construction is deferred. Nothing is created when the spec is added, only when get()
            // runs, and each get() call builds a new WBLoadingBar rather than reusing one. The
            // same pattern repeats for every module below.
            @Override
            public NativeModule get() {
                return new WBLoadingBar(reactApplicationContextWrapper);
            }
        }, WBLoadingBar.class.getName()));

        // WBLoginServiceManager
        nativeModules.add(new ModuleSpec(new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBLoginServiceManager(reactApplicationContextWrapper);
            }
        },WBLoginServiceManager.class.getName()));

        // page跳转
        nativeModules.add(new ModuleSpec(new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBPageTransferDispatcher(reactApplicationContextWrapper);
            }
        },WBPageTransferDispatcher.class.getName()));

        // pay
        nativeModules.add(new ModuleSpec(new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBPay(reactApplicationContextWrapper);
            }
        },WBPay.class.getName()));

        // share
        nativeModules.add(new ModuleSpec(new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBShare(reactApplicationContextWrapper);
            }
        },WBShare.class.getName()));

        // Toast
        nativeModules.add(new ModuleSpec(new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBToast(reactApplicationContextWrapper);
            }
        },WBToast.class.getName()));

        // HyRNToNativeAddressSelectModule
        nativeModules.add(new ModuleSpec(new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new HyRNToNativeAddressSelectModule(reactApplicationContextWrapper);
            }
        }, HyRNToNativeAddressSelectModule.class.getName()));

        return nativeModules;
    }

    // 创建RN Java Module关联的JS代码，不需要JS代码时可不用创建JS
    @Override
    protected List<Class<? extends WubaJavaScriptModule>> createWubaJSModules() {
        // Returns null rather than an empty list, so this package declares no JS module classes
        // and the caller receives null.
        return null;
    }

    // 创建ReactNative扩展组件
    @Override
    protected List<WubaViewManager> createWubaViewManagers( ReactApplicationContextWrapper reactApplicationContextWrapper) {
        // Also null, so no custom view managers are registered even though the context wrapper is
        // passed in.
        return null;
    }
}
