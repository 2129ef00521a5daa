/*
 * Save answer: getData().getState() tells whether the save went through.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessSaveResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** "1": saved */
        private String state;

        public String getState() {
            return state;
        }
    }
}
