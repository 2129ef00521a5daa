/* Stand-in (in-house map SDK "mapcore", not served): the map pages' own copy of the app's MapCoreSDKConfig. */
package com.dortefen.mapcore.base;

import com.dortefen.mapcore.config.MapCorePermissionConfig;

public class SDKInnerConfig {
    private String cityName;
    private MapCorePermissionConfig mapCorePermissionConfigImpl;

    public static SDKInnerConfig copyFromConfig(MapCoreSDKConfig config) {
        SDKInnerConfig inner = new SDKInnerConfig();
        if (config != null) {
            inner.cityName = config.getCityName();
            inner.mapCorePermissionConfigImpl = config.getMapCorePermissionConfigImpl();
        }
        return inner;
    }

    public String getCityName() {
        return cityName;
    }

    public MapCorePermissionConfig getMapCorePermissionConfigImpl() {
        return mapCorePermissionConfigImpl;
    }
}
