package com.dortefen.smarthousekeeping.bean.popupwindow;

import java.io.Serializable;
import java.util.*;
import com.dortefen.smarthousekeeping.bean.my.MyResponseBean;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class AdWindowResponse implements Serializable {
    private MyResponseBean data;
    private String routerBean;

    public MyResponseBean getData() {
        return data;
    }

    public String getRouterBean() {
        return routerBean;
    }
}
