/*
 * Models the order-reminder banner as parsed from its payload; each item carries who and what the
 * order concerns, a reminder line, tags and the page it links to.
 */
package com.ralbevex.tripartitesaas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The order-reminder banner: one page per order to follow up.
 */
public class TSOrderRemindCardItemsBean implements Serializable {

    private List<OrderRemindCardItemsDTO> orderRemindCardItems;

    public List<OrderRemindCardItemsDTO> getOrderRemindCardItems() {
        return orderRemindCardItems;
    }

    public static class OrderRemindCardItemsDTO implements Serializable {
        private String name;
        private String content;
        private String remindText;
        private String url;
        /**
         * Plain text labels; the field stays null when the payload has no tags, so readers check
         * before iterating.
         */
        private List<String> tags;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getRemindText() {
            return remindText;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
