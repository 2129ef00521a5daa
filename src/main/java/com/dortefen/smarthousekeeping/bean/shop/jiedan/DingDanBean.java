/*
 * A holder whose one field, uiType, is written through setUiType and stays 0 until it is set.
 */
package com.dortefen.smarthousekeeping.bean.shop.jiedan;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class DingDanBean implements Serializable {
    private int uiType;

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }
}
