/*
 * Nests a list of InfoListBean entries as data.infoList. A missing data object or list shows as
 * null, so callers check both levels before iterating.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class InfoListResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private List<InfoListBean> infoList;

        public List<InfoListBean> getInfoList() {
            return infoList;
        }
    }
}
