/*
 * Models the nav bar response. data holds one list of entries per tab, and each entry carries a
 * title, an icon, a link, an optional permission check and an optional list of pop menu rows.
 * Because MoreDTO extends the entry type, a row also inherits a more field and an authCheckParam;
 * the JSON alone decides whether they are filled.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class NaviBarBean implements Serializable {
    /**
     * Null when the response has no data key, in which case neither tab list can be read.
     */
    private NaviBarBean.DataDTO data;

    public NaviBarBean.DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** The customer tab's bar. */
        private List<NaviBarDetailDTO> customer;
        /** The grow-up tab's bar. */
        private List<NaviBarDetailDTO> grow;

        /**
         * Both lists are null when their keys are absent, so callers check before building a bar.
         */
        public List<NaviBarDetailDTO> getCustomer() {
            return customer;
        }

        public List<NaviBarDetailDTO> getGrow() {
            return grow;
        }

        /** One entry of a nav bar; an entry with a non-empty "more" list opens a pop menu. */
        public static class NaviBarDetailDTO implements Serializable {
            private String title;
            private String icon;
            private String link;
            /**
             * Null when no check is sent for this entry.
             */
            private AuthCheckParamBean authCheckParam;
            private List<MoreDTO> more;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getLink() {
                return link;
            }

            public AuthCheckParamBean getAuthCheckParam() {
                return authCheckParam;
            }

            public List<MoreDTO> getMore() {
                return more;
            }

            /** One row of the pop menu: an entry's fields (a row has no "more" list of its own). */
            public static class MoreDTO extends NaviBarDetailDTO {
            }
        }
    }
}
