package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

import com.db.dao.FootmarkEntity;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class FootmarkResponse implements Serializable {
    /** The visitor records (footmarks), newest first. */
    private List<FootmarkEntity> data;

    public List<FootmarkEntity> getData() {
        return data;
    }
}
