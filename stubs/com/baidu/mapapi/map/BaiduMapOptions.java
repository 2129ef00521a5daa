// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public boolean zoomControls = true;
    public boolean scaleControl = true;
    public boolean rotateGestures = true;

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) { zoomControls = enabled; return this; }
    public BaiduMapOptions scaleControlEnabled(boolean enabled) { scaleControl = enabled; return this; }
    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; return this; }
}
