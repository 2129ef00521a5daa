/*
 * Holds the tab list of the growth page, nested as data and then list; every level is a field read
 * through a getter, and any level missing from the answer stays null.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class GrowUpTitleBean implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** The tabs: type "1" a native page, "2" a web page at link. */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * One tab. type is a String, so the "1" and "2" cases must be tested with equals, not ==.
         */
        public static class ListDTO implements Serializable {
            private String type;
            private String link;
            private String title;
            private String tips;

            public String getType() {
                return type;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }

            public String getTips() {
                return tips;
            }
        }
    }
}
