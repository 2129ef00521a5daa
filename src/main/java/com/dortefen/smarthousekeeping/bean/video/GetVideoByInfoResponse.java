/*
 * Serializable wrapper around one VideoListBean, which holds a video count and the video entity
 * list.
 */
package com.dortefen.smarthousekeeping.bean.video;

import java.io.Serializable;

public class GetVideoByInfoResponse implements Serializable {
    private VideoListBean data;

    public VideoListBean getData() {
        return data;
    }

    public void setData(VideoListBean data) {
        this.data = data;
    }
}
