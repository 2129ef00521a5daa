// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Address address;

    public BDLocation(int locType, double latitude, double longitude, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCity() { return address.city; }
    public String getAddrStr() { return address.address; }
    public Address getAddress() { return address; }
    /**
     * These are fixed at 0 here, whereas the SDK reports the fix's direction and accuracy radius.
     */
    public float getDirection() { return 0f; }
    public float getRadius() { return 0f; }
}
