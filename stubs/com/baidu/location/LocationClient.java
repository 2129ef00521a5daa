// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
// Location comes from the JVM system property merchant.location=lat,lng (with optional
// merchant.location.city and merchant.location.address); without it each request reports no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY = "merchant.location";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    /** Posts one fix to the listeners on the main thread. */
    public int requestLocation() {
        final BDLocation location = readLocation(option);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
        return 0;
    }

    /**
     * The fix from "merchant.location" ("lat,lng"); without it, no fix (TypeCriteriaException).
     * In Battery_Saving mode (network only) the fix is a network fix, else a GPS fix.
     */
    static BDLocation readLocation(LocationClientOption option) {
        // openGps and scanSpan are not read, so there is one fix per call and Hight_Accuracy
        // always reports GPS. The SDK instead repeats fixes every scanSpan and can fall back to
        // network.
        int type = option != null && option.mode == LocationClientOption.LocationMode.Battery_Saving
                ? BDLocation.TypeNetWorkLocation : BDLocation.TypeGpsLocation;
        Address address = new Address(System.getProperty(PROPERTY + ".address", ""), System.getProperty(PROPERTY + ".city", ""));
        String value = System.getProperty(PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            try {
                return new BDLocation(type, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), address);
            } catch (RuntimeException ignored) {
                // falls through to no fix
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, address);
    }
}
