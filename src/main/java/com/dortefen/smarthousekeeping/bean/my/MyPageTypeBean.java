/*
 * Pairs an int type, a name and a payload of type T, each filled through a setter; type starts at
 * 0 and data at null, and name can be set but has no getter.
 */
package com.dortefen.smarthousekeeping.bean.my;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class MyPageTypeBean<T> implements Serializable {
    private int type;
    private String name;
    private T data;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
