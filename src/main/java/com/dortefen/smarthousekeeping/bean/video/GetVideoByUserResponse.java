/*
 * Same shape as GetVideoByInfoResponse: one VideoListBean payload behind a getter and setter.
 */
package com.dortefen.smarthousekeeping.bean.video;

import java.io.Serializable;

public class GetVideoByUserResponse implements Serializable{
    private VideoListBean data;

    public VideoListBean getData() {
        return data;
    }

    public void setData(VideoListBean data) {
        this.data = data;
    }
}
