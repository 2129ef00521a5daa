/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  where the RN bundles live: <files dir>/opt_rn/<bundle id>. */
package com.dortefen.rn.strategy;

import com.dortefen.wbrn.App;

import java.io.File;

public final class BundleFileManager {
    private static final BundleFileManager INSTANCE = new BundleFileManager();

    public static BundleFileManager getInstance() {
        return INSTANCE;
    }

    public static String buildPath(String parent, String name) {
        return new File(parent, name).getPath();
    }

    public String getbuzBundleParentPath(String bundleId) {
        File base = App.getApp() == null ? new File("opt_rn") : new File(App.getApp().getFilesDir(), "opt_rn");
        return new File(base, String.valueOf(bundleId)).getPath();
    }
}
