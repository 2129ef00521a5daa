/*
 * An id and name pair used for both categories and cities; id is a long and reads 0 when unset.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessInfoTypeBean implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
