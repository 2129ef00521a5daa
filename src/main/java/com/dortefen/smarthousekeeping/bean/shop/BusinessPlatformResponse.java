/*
 * Nests the entries three deep: getData().getData().getContent() leads to the BusinessPlatformBean
 * list, and any of the three steps may return null, so each needs a check before the next.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessPlatformResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * The middle level; it holds only the ContentDTO.
     */
    public static class DataDTO implements Serializable {
        private ContentDTO data;

        public ContentDTO getData() {
            return data;
        }
    }

    /** The entries of the business platform card. */
    public static class ContentDTO implements Serializable {
        private List<BusinessPlatformBean> content;

        public List<BusinessPlatformBean> getContent() {
            return content;
        }
    }
}
