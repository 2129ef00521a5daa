// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
// No geocoding server is reachable here. The one place it knows is the device's own, from the JVM
// system properties merchant.location=lat,lng, merchant.location.address and merchant.location.city:
// a point within about 1 km of it is answered with that place, any other with RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private static final double NEAR = 0.01;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The answer comes on the main thread. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = lookUp(option.location);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(point);
        String value = System.getProperty("merchant.location");
        if (value == null || point == null) {
            return result;
        }
        try {
            String[] parts = value.split(",");
            LatLng known = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            // The match is a square of NEAR degrees per axis, not a distance. The SDK's reverse
            // geocoder instead names an address for any point it covers.
            if (Math.abs(known.latitude - point.latitude) <= NEAR && Math.abs(known.longitude - point.longitude) <= NEAR) {
                PoiInfo place = new PoiInfo();
                place.address = System.getProperty("merchant.location.address", "");
                place.name = place.address;
                place.city = System.getProperty("merchant.location.city", "");
                place.location = known;
                result.getPoiList().add(place);
                result.error = SearchResult.ERRORNO.NO_ERROR;
            }
        } catch (RuntimeException ignored) {
            // a malformed setting knows no place
        }
        return result;
    }

    public void destroy() {
        listener = null;
    }
}
