// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public LocationMode mode = LocationMode.Hight_Accuracy;
    /**
     * The stub's client does not apply this, whereas the SDK returns fixes in this coordinate
     * type.
     */
    public String coorType = "bd09ll";
    public int scanSpan;
    public boolean needAddress;
    public boolean openGps;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
}
