/*
 * Envelope whose data describes two push channels, app and wx. Each channel is a boolean flag
 * paired with a display text string, read and written through plain accessors that keep the
 * underscore in the text field names.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;

public class UserPushStatusResponse {
    private UserPushStatusData data;

    public UserPushStatusData getData() {
        return data;
    }

    public void setData(UserPushStatusData data) {
        this.data = data;
    }

    /**
     * This class is static and Serializable, so it can be built without an outer instance. Both
     * flags stay false until they are set.
     */
    public static class UserPushStatusData implements Serializable {
        private boolean app;
        private String app_text;
        private boolean wx;
        private String wx_text;

        public boolean isApp() {
            return app;
        }

        public void setApp(boolean app) {
            this.app = app;
        }

        public String getApp_text() {
            return app_text;
        }

        public void setApp_text(String app_text) {
            this.app_text = app_text;
        }

        public boolean isWx() {
            return wx;
        }

        public void setWx(boolean wx) {
            this.wx = wx;
        }

        public String getWx_text() {
            return wx_text;
        }

        public void setWx_text(String wx_text) {
            this.wx_text = wx_text;
        }
    }
}
