/*
 * All-services answer: getData().getTabData() yields the groups as CommonBean; each level is null
 * when absent, and the list comes back as stored.
 */
package com.dortefen.smarthousekeeping.bean.service;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class AllServiceResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /** The service groups; the first is the user's own shortcuts. */
    public static class DataDTO implements Serializable {
        private List<CommonBean> tabData;

        public List<CommonBean> getTabData() {
            return tabData;
        }
    }
}
