/*
 * Holds the share panel's channels as a list of items, each a set of strings: a type, the share
 * url, title, content and image, and further values (path, hdImage, userName, miniProgramType,
 * url, WWKShareTradeline). Field names such as share_url and WWKShareTradeline keep their exact
 * spelling because, with no renaming annotations, a reflective parser matches JSON keys to field
 * names as written. There are getters only, so every value stays null unless the JSON fills it.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShareBean implements Serializable {

    /**
     * Null when the response has no shareItems key; otherwise items keep the order they were sent
     * in.
     */
    private List<ShareItemsDTO> shareItems;

    public List<ShareItemsDTO> getShareItems() {
        return shareItems;
    }

    /** One share channel of the page's share panel: its type and what it shares. */
    public static class ShareItemsDTO implements Serializable {
        private String type;
        /**
         * share_url and url are separate fields, and the two are never merged here.
         */
        private String share_url;
        private String share_title;
        private String share_content;
        private String share_image_url;
        private String WWKShareTradeline;
        private String path;
        private String hdImage;
        private String userName;
        private String miniProgramType;
        private String url;

        public String getType() {
            return type;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_image_url() {
            return share_image_url;
        }

        public String getWWKShareTradeline() {
            return WWKShareTradeline;
        }

        public String getPath() {
            return path;
        }

        public String getHdImage() {
            return hdImage;
        }

        public String getUserName() {
            return userName;
        }

        public String getMiniProgramType() {
            return miniProgramType;
        }

        public String getUrl() {
            return url;
        }
    }
}
