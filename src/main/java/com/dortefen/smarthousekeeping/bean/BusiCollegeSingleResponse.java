/*
 * Wraps a reply with one college item, the same BusiCollegeListData type that the list reply
 * holds.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusiCollegeSingleResponse implements Serializable {
    private BusiCollegeListData data;

    public BusiCollegeListData getData() {
        return data;
    }
}
