/*
 * One hot-entrance entry holding three int codes and two titles, read through getters. Unfilled
 * ints read 0 and unfilled titles read null, and callers cannot tell either apart from a value
 * that was sent.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShopHotEntranceBean implements Serializable {
    private int type;
    private int state;
    private int flag;
    private String bigTitle;
    private String smallTitle;

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getFlag() {
        return flag;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public String getSmallTitle() {
        return smallTitle;
    }
}
