// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    private final LatLng location;
    private final List<PoiInfo> poiList = new ArrayList<>();

    public ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() { return location; }
    public List<PoiInfo> getPoiList() { return poiList; }
    /**
     * Always null in this stub; Baidu's SDK returns the answer's address parts.
     */
    public AddressComponent getAddressDetail() { return null; }
}
