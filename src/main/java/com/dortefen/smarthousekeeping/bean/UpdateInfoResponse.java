/*
 * The flags are strings, so they are compared as text against "1" rather than as numbers. The
 * nested data also carries a title, a list of update notes and the app URL. The outer data field
 * has a setter, so the object can be built in code.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the update-info request: showAlert "1" asks for the update prompt, mustUpdate "1" makes
 * it compulsory.
 */
public class UpdateInfoResponse implements Serializable {
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data implements Serializable {
        private String showAlert;
        private String mustUpdate;
        private String title;
        private ArrayList<String> updateInfos;
        /**
         * A plain string, null when the reply leaves it out.
         */
        private String appUrl;

        public String getShowAlert() {
            return showAlert;
        }

        public String getMustUpdate() {
            return mustUpdate;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<String> getUpdateInfos() {
            return updateInfos;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
