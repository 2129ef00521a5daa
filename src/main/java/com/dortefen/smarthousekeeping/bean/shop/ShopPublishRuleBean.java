/*
 * Holds publishing guidance: two ShopPublishRule sections, each a title with a list of content
 * lines, plus an activity tag and an isSupportVideo string.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.List;

public class ShopPublishRuleBean implements Serializable {

    /**
     * serialVersionUID is pinned to -1, so Java serialization does not detect class changes
     * through the UID; compatibility depends on keeping the fields compatible.
     */
    private static final long serialVersionUID = -1L;

    private ShopPublishRule pubStrategy;
    private ShopPublishRule pubRules;
    private String activityTag;
    private String isSupportVideo;

    /**
     * Package-private static nested class: code outside this package can receive instances through
     * the public getters but cannot name the type.
     */
    static class ShopPublishRule implements Serializable {
        private String title;

        private List<String> content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }

    public ShopPublishRule getPubStrategy() {
        return pubStrategy;
    }

    public void setPubStrategy(ShopPublishRule pubStrategy) {
        this.pubStrategy = pubStrategy;
    }

    public ShopPublishRule getPubRules() {
        return pubRules;
    }

    public void setPubRules(ShopPublishRule pubRules) {
        this.pubRules = pubRules;
    }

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
