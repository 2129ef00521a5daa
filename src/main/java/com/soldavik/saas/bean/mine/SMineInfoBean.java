/*
 * Models the server's answer for the "mine" tab: a data object with the user's portrait, name and
 * company, and a list of entries that each pair a title with the link it opens and the check
 * parameters for it.
 */
package com.soldavik.saas.bean.mine;

import com.netbean.AuthCheckParamBean;

import java.util.List;

/**
 * The SaaS "mine" tab: the user and the entries under it.
 */
public class SMineInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String face;
        private String name;
        private String companyName;
        /**
         * May be null; SMineFragment then shows the user with no rows.
         */
        private List<EntryBean> list;

        public String getFace() {
            return face;
        }

        public String getName() {
            return name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public List<EntryBean> getList() {
            return list;
        }
    }

    public static class EntryBean {
        private String title;
        private String link;
        private AuthCheckParamBean authCheckParam;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public AuthCheckParamBean getAuthCheckParam() {
            return authCheckParam;
        }
    }
}
