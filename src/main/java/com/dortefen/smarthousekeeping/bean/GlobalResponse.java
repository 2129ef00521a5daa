/*
 * Unlike most beans here, the wrapper has a setter for data, so it can also be built or replaced
 * in code. The inner Data fields are read-only strings and are null when absent.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;

/**
 * Answer of the global-params request made at start: the grey-mode flag and the pinned pem file.
 */
public class GlobalResponse implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String setGrey;
        /**
         * Paired with pemUrl; both are kept as plain strings, as the server sends them.
         */
        private String pemMD5;
        private String pemUrl;

        public String getSetGrey() {
            return setGrey;
        }

        public String getPemMD5() {
            return pemMD5;
        }

        public String getPemUrl() {
            return pemUrl;
        }
    }
}
