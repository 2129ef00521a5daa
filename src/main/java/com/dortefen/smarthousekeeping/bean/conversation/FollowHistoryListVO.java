/*
 * Groups one day's follow-up records by pairing a date string with the list of FollowHistroyBean
 * entries for that day, plus a toString that prints both.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;
import java.util.List;

/**
 * 每天联系记录列表
 **/
public class FollowHistoryListVO implements Serializable {
    private String date;
    private List<FollowHistroyBean> followHistoryBeanVOList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<FollowHistroyBean> getFollowHistoryBeanVOList() {
        return followHistoryBeanVOList;
    }

    public void setFollowHistoryBeanVOList(List<FollowHistroyBean> followHistoryBeanVOList) {
        this.followHistoryBeanVOList = followHistoryBeanVOList;
    }

    /**
     * The date is wrapped in single quotes and the list prints through its own toString. A null
     * date prints as date='null', and a null list prints as followHistoryBeanVOList=null.
     */
    @Override
    public String toString() {
        return "FollowHistoryListVO{" +
                "date='" + date + '\'' +
                ", followHistoryBeanVOList=" + followHistoryBeanVOList +
                '}';
    }
}
