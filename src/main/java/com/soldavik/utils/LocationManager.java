/*
 * Wraps the SDK's LocationClient for a single lookup. Each constructor stores one listener and
 * starts the client at once. The first onReceiveLocation call detaches and stops the client, then
 * passes on only GPS or network fixes. An instance therefore answers at most once, and a new one
 * must be built to ask again.
 */
package com.soldavik.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Asks the location service for one fix as soon as it is built and hands it on: as longitude and
 * latitude strings to a {@link LatLonListener}, or whole to a {@link LocationListener}. A failed
 * request hands on nothing.
 */
public class LocationManager implements BDLocationListener {

    /**
     * Kept so that onReceiveLocation can unregister and stop the same client that start created.
     */
    private final LocationClient mClient;
    private LatLonListener mLatLonListener;
    private LocationListener mLocationListener;

    public LocationManager(Context context, LatLonListener listener) {
        mLatLonListener = listener;
        // The listener field is set before start runs, so it is already there when the client
        // reports.
        mClient = start(context);
    }

    public LocationManager(Context context, LocationListener listener) {
        mLocationListener = listener;
        mClient = start(context);
    }

    private LocationClient start(Context context) {
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        client.setLocOption(option);
        // The listener is registered before start, so the first result reaches it.
        client.registerLocationListener(this);
        client.start();
        return client;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The client is detached and stopped before the checks, so even a rejected fix ends the
        // lookup and no later result comes here.
        mClient.unRegisterLocationListener(this);
        mClient.stop();
        // Only the GPS and network fix types count; a null location or any other type returns with
        // no callback.
        if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
            return;
        }
        // Longitude comes first, then latitude, each passed through String.valueOf, e.g. 116.4
        // becomes "116.4".
        if (mLatLonListener != null) {
            mLatLonListener.onReceive(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
        }
        // Each constructor sets only one of the two listeners, so only one of these branches runs.
        if (mLocationListener != null) {
            mLocationListener.onReceive(location);
        }
    }

    public interface LatLonListener {
        void onReceive(String longitude, String latitude);
    }

    public interface LocationListener {
        void onReceive(BDLocation location);
    }
}
