/*
 * Wraps one ShopDynamicPrePubBean under data; the nested bean carries an activity tag and an
 * isSupportVideo flag, both as strings.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

public class ShopDynamicPrePubReponse implements Serializable {

    private ShopDynamicPrePubBean data;

    /**
     * Non-static inner class, so each instance belongs to an enclosing response object. Its two
     * fields match the activityTag and isSupportVideo pair in ShopPublishRuleBean.
     */
    public class ShopDynamicPrePubBean implements Serializable {

        private String activityTag;
        private String isSupportVideo;

        public String getActivityTag() {
            return activityTag;
        }

        public void setActivityTag(String activityTag) {
            this.activityTag = activityTag;
        }

        public String getIsSupportVideo() {
            return isSupportVideo;
        }

        public void setIsSupportVideo(String isSupportVideo) {
            this.isSupportVideo = isSupportVideo;
        }
    }

    public ShopDynamicPrePubBean getData() {
        return data;
    }

    public void setData(ShopDynamicPrePubBean data) {
        this.data = data;
    }
}
