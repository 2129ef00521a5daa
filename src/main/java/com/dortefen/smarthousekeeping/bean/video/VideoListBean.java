/*
 * Serializable bean pairing an int count with a list of CardVideoEntity items.
 */
package com.dortefen.smarthousekeeping.bean.video;

import com.dortefen.smarthousekeeping.bean.card.CardVideoEntity;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable{
    /**
     * Set separately from videoList, and nothing here keeps the two in step, so count need not
     * match videoList.size().
     */
    private int count;
    private List<CardVideoEntity> videoList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CardVideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<CardVideoEntity> videoList) {
        this.videoList = videoList;
    }
}
