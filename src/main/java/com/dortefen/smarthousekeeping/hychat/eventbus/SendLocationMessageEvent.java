/*
 * An immutable request holding a point and its address. The constructor takes longitude before
 * latitude, so swapped arguments would send a different place without any error.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/** Asks the open chat screen to send a picked location. */
public class SendLocationMessageEvent {
    private final double longitude;
    private final double latitude;
    private final String address;

    public SendLocationMessageEvent(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }
}
