/*
 * Wraps the list of DynamicBean items. getData returns the list as it was filled in, which is null
 * if it was never set.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads: the merchant's own dynamics.
 */
public class DynamicListResponse implements Serializable {
    private List<DynamicBean> data;

    public List<DynamicBean> getData() {
        return data;
    }
}
