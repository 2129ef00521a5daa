/*
 * The token and key sit two levels down, so callers read getData().getData() and
 * getData().getFileName(). A missing data object makes the first call return null.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class VideoSignResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /** The upload token (data) and the object key the file is stored under (fileName). */
    public static class DataDTO implements Serializable {
        private String data;
        private String fileName;

        public String getData() {
            return data;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
