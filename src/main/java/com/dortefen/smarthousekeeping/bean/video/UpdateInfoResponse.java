/*
 * An update reply whose nested data object holds an int result and an errorMsg string; getData is
 * null when no data object was filled, so callers check it before reading either value.
 */
package com.dortefen.smarthousekeeping.bean.video;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class UpdateInfoResponse implements Serializable {
    private UpdateInfoResponse.data data;

    public UpdateInfoResponse.data getData() {
        return data;
    }

    /**
     * The nested class shares the lower-case name data with the field that holds it, which is why
     * the field's type is written UpdateInfoResponse.data.
     */
    public static class data implements Serializable {
        private int result;

        public int getResult() {
            return result;
        }
        private String errorMsg;

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
