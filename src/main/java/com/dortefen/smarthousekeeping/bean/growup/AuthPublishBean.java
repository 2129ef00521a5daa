/*
 * Models a response whose data holds one CardData and seven AuthPublishItemBean entries, each
 * pairing a link with its auth check parameters. CardData carries string attributes and a list of
 * ManagementAssistantCardBean page contents.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import com.google.gson.annotations.SerializedName;
import com.dortefen.smarthousekeeping.bean.home.ManagementAssistantCardBean;

import java.util.List;

public class AuthPublishBean {

    public AuthPublishData data;

    public static class AuthPublishData {
        public CardData card;

        /**
         * Gson fills this field from the key salePublishUrl. Renaming the Java field keeps that
         * mapping, but changing the annotation string breaks it. The next three annotated fields
         * work the same way.
         */
        @SerializedName("salePublishUrl")
        public AuthPublishItemBean secondhandPublishUrl;

        @SerializedName("shenghuoPublishUrl")
        public AuthPublishItemBean homePublishUrl;

        @SerializedName("huishouPublishUrl")
        public AuthPublishItemBean recoveryPublishUrl;

        @SerializedName("bendiPublishUrl")
        public AuthPublishItemBean localPublishUrl;

        public AuthPublishItemBean videoPublishUrl;

        public AuthPublishItemBean picPublishUrl;

        public AuthPublishItemBean infoPublishUrl;
    }

    public static class CardData {
        public String type;
        public String cardType;
        public String needShow;
        public String pageType;
        public String id;

        public List<ManagementAssistantCardBean> pageContents;
    }
}
