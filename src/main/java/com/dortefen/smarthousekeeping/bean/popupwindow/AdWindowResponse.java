/*
 * Pairs the pop-up payload, a MyResponseBean under data, with a RouterCommonBean; both fields have
 * getters only, and either is null when the answer omits it.
 */
package com.dortefen.smarthousekeeping.bean.popupwindow;

import java.io.Serializable;
import java.util.*;
import com.dortefen.smarthousekeeping.bean.my.MyResponseBean;
import com.netbean.RouterCommonBean;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class AdWindowResponse implements Serializable {
    private MyResponseBean data;
    private RouterCommonBean routerBean;

    public MyResponseBean getData() {
        return data;
    }

    public RouterCommonBean getRouterBean() {
        return routerBean;
    }
}
