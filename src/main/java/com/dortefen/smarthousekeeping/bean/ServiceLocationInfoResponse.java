/*
 * Describes a service provider's location card under data: sex, name, shop location, service
 * state, coordinates and a list of service descriptions. All the scalar fields are Strings, so the
 * coordinates must be parsed before they can be used as numbers.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ServiceLocationInfoResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String sex;
        private String name;
        private String shopLocal;
        private String serviceState;
        /**
         * Longitude and latitude come as separate text fields. Both must be parsed; for example,
         * Double.parseDouble("116.4") gives 116.4. Either may be null.
         */
        private String longitude;
        private String latitude;
        private List<String> serveDesc;

        public String getSex() {
            return sex;
        }

        public String getName() {
            return name;
        }

        public String getShopLocal() {
            return shopLocal;
        }

        public String getServiceState() {
            return serviceState;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public List<String> getServeDesc() {
            return serveDesc;
        }

    }
}
