package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PopupCouponListData implements Serializable {
    private long id;

    public long getId() {
        return id;
    }
}
