/*
 * Wraps the located city under data: a display city id, the city name and a sub name. The id is
 * kept as a string, not a number, and getData is null when the response has no data key.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class LocalCityData implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String dispCityId;
        private String cityName;
        private String subName;

        public String getDispCityId() {
            return dispCityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getSubName() {
            return subName;
        }
    }
}
