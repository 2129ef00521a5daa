// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

/** Keeps the map status, type and my-location data; nothing is drawn. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private MapStatus status = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).build();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapLoadedCallback loadedCallback;
    OnMapTouchListener touchListener;

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMapType(int type) { mapType = type; }
    public int getMapType() { return mapType; }
    public void setMyLocationData(MyLocationData data) { myLocationData = data; }
    public MyLocationData getLocationData() { return myLocationData; }
    public MapStatus getMapStatus() { return status; }
    public void setMapStatus(MapStatusUpdate update) { status = update.applyTo(status); }
    /**
     * The change is applied at once here, whereas the SDK animates it over time.
     */
    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }
    /**
     * This does nothing here, whereas the SDK's clear removes every overlay from the map.
     */
    public void clear() { }
    public Projection getProjection() { return new Projection(this); }
    public void setOnMapTouchListener(OnMapTouchListener listener) { touchListener = listener; }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    void loaded() {
        if (loadedCallback != null) loadedCallback.onMapLoaded();
    }
}
