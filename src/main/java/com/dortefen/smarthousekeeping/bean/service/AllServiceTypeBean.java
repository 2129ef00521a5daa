/*
 * Wraps one CommonBean group with an int type and a name, all set through setters; type starts at
 * 0 and data at null, and name can be set but never read back through this class.
 */
package com.dortefen.smarthousekeeping.bean.service;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class AllServiceTypeBean implements Serializable {
    private CommonBean data;
    private int type;
    private String name;

    public CommonBean getData() {
        return data;
    }

    public void setData(CommonBean data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
