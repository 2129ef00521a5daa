/*
 * Serializable model of the switch answer, with getters only. For the whole answer to serialize,
 * the nested Data and every WebFragmentConfigBean in its list must be serializable too.
 */
package com.soldavik.saas.bean;

import com.netbean.WebFragmentConfigBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the SaaS switch: settle in first (settleIn 1, at settleUrl), or the home tabs (list)
 * with the user's face and name; userFlag marks the kind of user.
 */
public class UserSwitchInfoResponse implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * An int, so a missing settleIn reads as 0, which is not the settle-in value 1.
         */
        private int settleIn;
        private String settleUrl;
        /**
         * Declared as ArrayList, a Serializable type, rather than the List interface.
         */
        private ArrayList<WebFragmentConfigBean> list;
        private String face;
        private String name;
        /**
         * A missing userFlag reads as 0.
         */
        private int userFlag;

        public int getSettleIn() {
            return settleIn;
        }

        public String getSettleUrl() {
            return settleUrl;
        }

        public ArrayList<WebFragmentConfigBean> getList() {
            return list;
        }

        public String getFace() {
            return face;
        }

        public String getName() {
            return name;
        }

        public int getUserFlag() {
            return userFlag;
        }
    }
}
