/*
 * Wraps LocationManager calls behind two checks: ACCESS_FINE_LOCATION permission through
 * HyPermissionManager, then the ProxyController gate keyed by method path. getLastKnownLocation
 * caches its first permitted result in the static location field. The requestLocationUpdates and
 * requestSingleUpdate overloads forward only while that field is still null and the gate allows,
 * and they never write it. Without permission, getLastKnownLocation returns null and the request
 * methods return without registering any listener or PendingIntent.
 */
package com.dortefen.smarthousekeeping.hook;

import android.Manifest;
import android.app.PendingIntent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.zenberix.HyPermissionManager;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

/**
 * telephony下关于LocationManager相关api的拦截管理
 */
public class LocationManagerProxy {
    private final static String TAG = "HOOK:LocationManager";

    /**
     * Written only by getLastKnownLocation and never cleared. Once it is non-null, every request
     * method below skips the platform call.
     */
    private static Location location;

    public static Location getLastKnownLocation(LocationManager locationManager, String provider){
        Log.d(TAG, "getLastKnownLocation");
        // Permission is checked on every call, before the cache. A cached location is withheld as
        // soon as the permission is gone.
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return null;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            // With the default limit of 1, a platform result of null is not retried. The second
            // call's count becomes 2, which is greater than 1, so it returns null.
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "location===》初始化");
                location = locationManager.getLastKnownLocation(provider);
            }
        }
        return location;
    }

    /**
     * The gate path holds only class and method names, not parameter types. Overloads that resolve
     * to the same path therefore share one count, so after one update request, other overloads
     * under that path are refused.
     */
    public static void requestLocationUpdates(LocationManager locationManager, String provider, long minTimeMs, float minDistanceM, LocationListener listener){
        Log.d(TAG, "requestLocationUpdates");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        // Once getLastKnownLocation has cached a location, this returns without registering, and
        // the listener gets nothing from this call.
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestLocationUpdates===》初始化");
                // Forwarded only on the first permitted call for the path. A repeat registration,
                // for example after the listener was removed, is dropped silently.
                locationManager.requestLocationUpdates(provider, minTimeMs, minDistanceM, listener);
            }
        }
    }

    public static void requestLocationUpdates(LocationManager locationManager, String provider, long minTimeMs, float minDistanceM, LocationListener listener, Looper looper){
        Log.d(TAG, "requestLocationUpdates");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestLocationUpdates===》初始化");
                locationManager.requestLocationUpdates(provider, minTimeMs, minDistanceM, listener, looper);
            }
        }
    }

    /**
     * Same rules with a Criteria instead of a provider name, and callbacks delivered on the given
     * Looper when forwarded.
     */
    public static void requestLocationUpdates(LocationManager locationManager, long minTimeMs, float minDistanceM, Criteria criteria, LocationListener listener,Looper looper){
        Log.d(TAG, "requestLocationUpdates");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestLocationUpdates===》初始化");
                locationManager.requestLocationUpdates(minTimeMs, minDistanceM, criteria, listener,looper);
            }
        }
    }

    /**
     * PendingIntent variant. When refused, no intent is registered, so nothing is fired later.
     */
    public static void requestLocationUpdates(LocationManager locationManager, String provider, long minTimeMs, float minDistanceM, PendingIntent intent){
        Log.d(TAG, "requestLocationUpdates");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestLocationUpdates===》初始化");
                locationManager.requestLocationUpdates(provider, minTimeMs, minDistanceM, intent);
            }
        }
    }

    /**
     * Criteria plus PendingIntent variant, under the same permission, cache and gate checks.
     */
    public static void requestLocationUpdates(LocationManager locationManager, long minTimeMs, float minDistanceM, Criteria criteria, PendingIntent intent){
        Log.d(TAG, "requestLocationUpdates");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestLocationUpdates===》初始化");
                locationManager.requestLocationUpdates(minTimeMs, minDistanceM, criteria, intent);
            }
        }
    }

    /**
     * Single-update variant. It shares the location cache with the other methods, and its gate
     * path is built the same way as theirs.
     */
    public static void requestSingleUpdate(LocationManager locationManager, String provider, PendingIntent intent){
        Log.d(TAG, "requestSingleUpdate");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestSingleUpdate===》初始化");
                locationManager.requestSingleUpdate(provider,intent);
            }
        }
    }

    public static void requestSingleUpdate(LocationManager locationManager, Criteria criteria, PendingIntent intent){
        Log.d(TAG, "requestSingleUpdate");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestSingleUpdate===》初始化");
                locationManager.requestSingleUpdate(criteria,intent);
            }
        }
    }

    /**
     * Listener and Looper single-update variant. When forwarded, the listener is invoked on the
     * given looper.
     */
    public static void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener listener, Looper looper){
        Log.d(TAG, "requestSingleUpdate");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestSingleUpdate===》初始化");
                locationManager.requestSingleUpdate(provider, listener, looper);
            }
        }
    }

    public static void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener listener, Looper looper){
        Log.d(TAG, "requestSingleUpdate");
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)){
            return ;
        }
        if (location == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "requestSingleUpdate===》初始化");
                locationManager.requestSingleUpdate(criteria, listener, looper);
            }
        }
    }

}
