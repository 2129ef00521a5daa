/*
 * Wraps the submit answer in the shared MyResponseBean; getData() is null when the answer carries
 * no data.
 */
package com.dortefen.smarthousekeeping.bean.service;

import java.io.Serializable;
import java.util.*;
import com.dortefen.smarthousekeeping.bean.my.MyResponseBean;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class SubmitResponse implements Serializable {
    private MyResponseBean data;

    public MyResponseBean getData() {
        return data;
    }
}
