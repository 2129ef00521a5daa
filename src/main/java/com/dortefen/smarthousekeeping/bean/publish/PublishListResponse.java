/*
 * The categories are reached by getData().getList(); either level may be null, and the list is
 * returned as stored, so edits reach the bean.
 */
package com.dortefen.smarthousekeeping.bean.publish;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PublishListResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /** The publish categories. */
    public static class DataDTO implements Serializable {
        private List<PublishListBean> list;

        public List<PublishListBean> getList() {
            return list;
        }
    }
}
