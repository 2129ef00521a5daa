// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final float direction;
    public final float accuracy;
    public final double latitude;
    public final double longitude;

    MyLocationData(float direction, float accuracy, double latitude, double longitude) {
        this.direction = direction;
        this.accuracy = accuracy;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class Builder {
        private float direction;
        private float accuracy;
        private double latitude;
        private double longitude;

        public Builder direction(float direction) { this.direction = direction; return this; }
        public Builder accuracy(float accuracy) { this.accuracy = accuracy; return this; }
        public Builder latitude(double latitude) { this.latitude = latitude; return this; }
        public Builder longitude(double longitude) { this.longitude = longitude; return this; }

        public MyLocationData build() {
            return new MyLocationData(direction, accuracy, latitude, longitude);
        }
    }
}
