/*
 * Holds the business page parameters: one nested object with four strings that the app reads, two
 * of them named as URLs.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessParamsBean implements Serializable {
    /**
     * Null until it is filled in, so callers check it before reading any of the strings.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String createBoUrl;
        private String waitVisitUrl;
        private String businessExplain;
        private String businessEcharts;

        public String getCreateBoUrl() {
            return createBoUrl;
        }

        public String getWaitVisitUrl() {
            return waitVisitUrl;
        }

        public String getBusinessExplain() {
            return businessExplain;
        }

        public String getBusinessEcharts() {
            return businessEcharts;
        }
    }
}
