/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  the packages the app registered, by type. */
package com.dortefen.rn.common;

import java.util.HashMap;
import java.util.Map;

public final class RNPackageContainer {
    private static final RNPackageContainer INSTANCE = new RNPackageContainer();
    private final Map<Class<?>, RNPackageExport<?>> exports = new HashMap<>();

    public static RNPackageContainer getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void registPackage(Class<T> type, RNPackageExport<T> export) {
        exports.put(type, export);
    }
}
