/*
 * Wraps a list of FootmarkEntity records under data, so the entries the server sends map straight
 * onto that entity type. The list is null if absent.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import com.db.dao.FootmarkEntity;

import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class FootmarkResponse implements Serializable {
    private List<FootmarkEntity> data;

    public List<FootmarkEntity> getData() {
        return data;
    }
}
