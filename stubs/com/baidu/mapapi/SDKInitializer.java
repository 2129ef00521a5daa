// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        // This checks only for null; the SDK also verifies the app's API key.
        if (context == null) throw new BaiduMapSDKException("context is null");
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
