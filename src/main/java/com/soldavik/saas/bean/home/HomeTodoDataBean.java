/*
 * Adds one serializable DataDTO to the base card; DataDTO holds the icon, the title and a list of
 * HomeTodoItemBean rows, all with getters only.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The to-do list card: an icon, a title and the rows.
 */
public class HomeTodoDataBean extends BaseHomeDataBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String icon;
        private String title;
        /**
         * The same row type the to-do adapters bind; it may be null.
         */
        private List<HomeTodoItemBean> list;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public List<HomeTodoItemBean> getList() {
            return list;
        }
    }
}
