/*
 * Wraps a DynamicPublishBean under a data field. getData returns null when the reply carried no
 * data object.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class DynamicPublishResponse implements Serializable {
    private DynamicPublishBean data;

    public DynamicPublishBean getData() {
        return data;
    }
}
