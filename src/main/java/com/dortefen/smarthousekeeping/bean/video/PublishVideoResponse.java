/*
 * Wraps a PublishVideoData payload with a long video id and an alert string; the id is reachable
 * through both getVideoId/setVideoId and getResult/setResult, which share one field.
 */
package com.dortefen.smarthousekeeping.bean.video;

import java.io.Serializable;

public class PublishVideoResponse implements Serializable{
    private PublishVideoData data;

    public PublishVideoData getData() {
        return data;
    }

    public void setData(PublishVideoData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance references an enclosing PublishVideoResponse.
     */
    public class PublishVideoData implements Serializable{
        private long videoId;
        private String alert;

        public long getResult() {
            return videoId;
        }

        /**
         * Takes an int that is widened to long, so ids beyond int range must go through setVideoId
         * instead.
         */
        public void setResult(int videoId) {
            this.videoId = videoId;
        }

        public long getVideoId() {
            return videoId;
        }

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }
    }
}
