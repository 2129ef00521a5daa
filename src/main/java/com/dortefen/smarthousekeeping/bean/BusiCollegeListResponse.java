/*
 * Wraps a reply that lists college items. The list is null if it was never filled in.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusiCollegeListResponse implements Serializable {
    private List<BusiCollegeListData> data;

    public List<BusiCollegeListData> getData() {
        return data;
    }
}
