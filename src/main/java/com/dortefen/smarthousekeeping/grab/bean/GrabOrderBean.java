/*
 * Holds one grab-order push as plain fields with getters and setters. Equality rests on the id
 * alone, so a list can swap an earlier copy of the same order for a newer one. Two beans are equal
 * only when both ids are non-null and equal. A bean with a null id equals nothing but itself, yet
 * its hash is still taken from that null id.
 */
package com.dortefen.smarthousekeeping.grab.bean;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 商机通抢单数据
 *
 */
public class GrabOrderBean {
    /**
     * The manager checks this timestamp with DateTimeUtils.isTimeInToday and drops any order not
     * dated today.
     */
    private long date;

    private String title;

    private String icon;

    /**
     * The bottom-order screen puts this header in front of its position counter.
     */
    private String topTitle;

    private String priorityGrabTitle;

    /**
     * Content items that make up the order card.
     */
    private List<GrabOrderContentBean> list;

    private int sjtsource;

    /**
     * URI string handed to the router when the grab button is tapped; when it is empty the tap is
     * ignored.
     */
    private String action;

    private String type;

    /**
     * Key-value pairs the bottom-order screen copies into every analytics event it logs while this
     * order is selected.
     */
    private Map<String ,String > params;

    private String id;

    private int isCountDown;

    private String tag;

    private String voiceUrl;

    private GrabOrderContentBean grabButton;

    /**
     * The value 1 makes the manager play the dispatch sound; any other value plays the ordinary
     * reminder sound.
     */
    private int pushType;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GrabOrderContentBean> getList() {
        return list;
    }

    public void setList(List<GrabOrderContentBean> list) {
        this.list = list;
    }

    public int getSjtsource() {
        return sjtsource;
    }

    public void setSjtsource(int sjtsource) {
        this.sjtsource = sjtsource;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // A null id never matches, so list remove and contains find such a bean only by identity.
        if (id == null) {
            return false;
        }
        if (((GrabOrderBean) o).id == null) {
            return false;
        }
        return id.equals(((GrabOrderBean) o).id);
    }

    @Override
    public int hashCode() {
        // The hash is taken from the id only, as in equals, so equal beans, which share a non-null
        // id, always hash alike.
        return Objects.hash(id);
    }

    public String getPriorityGrabTitle() {
        return priorityGrabTitle;
    }

    public void setPriorityGrabTitle(String priorityGrabTitle) {
        this.priorityGrabTitle = priorityGrabTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public int getIsCountDown() {
        return isCountDown;
    }

    public void setIsCountDown(int isCountDown) {
        this.isCountDown = isCountDown;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public GrabOrderContentBean getGrabButton() {
        return grabButton;
    }

    public void setGrabButton(GrabOrderContentBean grabButton) {
        this.grabButton = grabButton;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
