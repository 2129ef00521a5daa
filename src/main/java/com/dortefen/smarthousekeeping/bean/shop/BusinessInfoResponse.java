/*
 * Wraps one BusinessInfoBean under data; getData() is null when absent.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessInfoResponse implements Serializable {
    private BusinessInfoBean data;

    public BusinessInfoBean getData() {
        return data;
    }
}
