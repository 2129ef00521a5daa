/*
 * Reaches the switches as getData().getPushList(); a missing data or list gives null, and the list
 * returned is the stored one.
 */
package com.dortefen.smarthousekeeping.bean.push;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PushSwitchListResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private List<PushSwitchBean> pushList;

        public List<PushSwitchBean> getPushList() {
            return pushList;
        }
    }
}
