/*
 * Adds one DataBean to the base card. DataBean holds the title-bar fields and a list of
 * HomeBusinessTypeBean kinds, each with its own figures. All fields have getters only, and
 * DataBean is serializable so the card serializes together with its base.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The business-data card: a title bar with a "more" link over the data kinds.
 */
public class HomeBusinessData extends BaseHomeDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String moreTitle;
        private String moreIcon;
        private String moreJumpUrl;
        /**
         * May be null or empty; the card then has a title bar but no kinds.
         */
        private List<HomeBusinessTypeBean> list;

        public String getTitle() {
            return title;
        }

        public String getMoreTitle() {
            return moreTitle;
        }

        public String getMoreIcon() {
            return moreIcon;
        }

        public String getMoreJumpUrl() {
            return moreJumpUrl;
        }

        public List<HomeBusinessTypeBean> getList() {
            return list;
        }
    }
}
