/*
 * One business-college category: a display name and an int icon. Both are returned exactly as
 * stored, with no setters.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusiCollegeCateBean implements Serializable {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
