/* Stand-in (in-house map SDK "mapcore", not served): what the app hands the map pages (city, permission asker). */
package com.dortefen.mapcore.base;

import com.dortefen.mapcore.config.MapCorePermissionConfig;

public class MapCoreSDKConfig {
    private String cityName;
    private MapCorePermissionConfig mapCorePermissionConfigImpl;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public MapCorePermissionConfig getMapCorePermissionConfigImpl() {
        return mapCorePermissionConfigImpl;
    }

    public void setMapCorePermissionConfigImpl(MapCorePermissionConfig impl) {
        this.mapCorePermissionConfigImpl = impl;
    }
}
