/*
 * Carries an int state and a message under data. state reads 0 when the field is absent, which is
 * the same value that marks a refusal.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class UploadShopInfoResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** 0: refused (msg says why); else saved */
        private int state;
        private String msg;

        public int getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }
    }
}
