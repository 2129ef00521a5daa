/*
 * Holds device and app details and compares two such records field by field, ignoring case;
 * toString renders every field except sdkversion for logging.
 */
package com.dortefen.wbpush.parameter.bean;

import android.text.TextUtils;

import com.dortefen.wbpush.utils.PushUtils;

import prinelin.StringBuilders;

public class DeviceInfo {
    public String brand;
    public String imei;
    public String mac;
    public String appver;
    public String devtmodel;
    public String appid;
    public String osver;
    public String pn;
    public String ip;
    public Location location;
    public String sdkversion;

    public static class Location {
        public String lat;
        public String lon;
    }

    /**
     * This overloads rather than overrides Object.equals, so collections and Objects.equals do not
     * use it. It returns false when brand, appver, appid, devtmodel, osver or pn is null on this
     * object, and otherwise requires those six to match the other object ignoring case. imei and
     * mac are compared only when they are set here, and ip, location and sdkversion are ignored.
     * Example: brand Foo against foo, with all else equal and mac and imei null, gives true; a
     * different osver gives false.
     */
    public boolean equals(DeviceInfo deviceInfo) {
        if (this.brand == null ||
                this.appver == null ||
                this.appid == null ||
                this.devtmodel == null ||
                this.osver == null ||
                this.pn == null) {
            PushUtils.LogD("DeviceInfo", "some is null ");
            return false;
        }
        if (this.mac != null && !this.mac.equalsIgnoreCase(deviceInfo.mac)) {
            return false;
        }

        if (this.imei != null && !this.imei.equalsIgnoreCase(deviceInfo.imei)) {
            return false;
        }

        // Every pair must match: brand with imei, mac with appver, appid with model, and
        // osver with pn. Example: the same osver and pn with a different brand returns false.
        if (this.brand.equalsIgnoreCase(deviceInfo.brand)
                && (TextUtils.isEmpty(this.imei) || this.imei.equalsIgnoreCase(deviceInfo.imei))
                && (TextUtils.isEmpty(this.mac) || this.mac.equalsIgnoreCase(deviceInfo.mac)) && this.appver.equalsIgnoreCase(deviceInfo.appver)
                && (this.appid.equalsIgnoreCase(deviceInfo.appid) && this.devtmodel.equalsIgnoreCase(deviceInfo.devtmodel))
                && (this.osver.equalsIgnoreCase(deviceInfo.osver) && this.pn.equalsIgnoreCase(deviceInfo.pn))) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.newBuilder("brand:");
        builder.append(brand).append(" IMEI:").append(imei).append(" MAC:").append(mac).append(" appID:");
        builder.append(appid).append(" appVersion:").append(appver).append(" devModel:").append(devtmodel).append(" osVersion:");
        builder.append(osver).append(" pn:").append(pn).append(" ip:").append(ip);
        // Coordinates are added only when a location exists.
        if (location != null) {
            builder.append(" lat:").append(location.lat).append(" lon:").append(location.lon);
        }
        return builder.toString();
    }
}
