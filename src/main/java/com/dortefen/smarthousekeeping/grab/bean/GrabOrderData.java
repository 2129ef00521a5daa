/*
 * Holds the server's answer to a grab attempt and turns its state into the message shown to the
 * user.
 */
package com.dortefen.smarthousekeeping.grab.bean;

import android.text.TextUtils;

public class GrabOrderData {
    private String title;

    private String desc;

    private String buttonTitle;

    private String url;

    private int state;

    private String toast;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    /**
     * A non-empty server toast wins. Otherwise state 0 gives the lost-race text and state 1 the
     * success text. Any other state, for example 2, gives the upgrade-version text.
     */
    public String getToastForDefault(){
        if (!TextUtils.isEmpty(getToast())){
            return getToast();
        }
        if (getState() == 0){
            return "手慢一步，已有其他人抢单";
        }else if (getState() == 1){
            return "抢单成功！快去商机列表跟进吧！";
        }
        return "暂不支持,请升级版本";
    }
}
