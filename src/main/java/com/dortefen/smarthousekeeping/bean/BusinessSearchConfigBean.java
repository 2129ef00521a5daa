/*
 * The search page setup reply. The only value read is the hint text, through
 * getData().getSearchTip(), and data is null if it was never filled in.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessSearchConfigBean implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** The hint shown in the empty search box. */
        private String searchTip;

        public String getSearchTip() {
            return searchTip;
        }
    }
}
