/*
 * Wraps the shared MyResponseBean under data; getData() is null when the answer carries none.
 */
package com.dortefen.smarthousekeeping.bean.my;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class MyHomeResponse implements Serializable {
    private MyResponseBean data;

    public MyResponseBean getData() {
        return data;
    }
}
