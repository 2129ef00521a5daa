/*
 * Serializable envelope holding a flat list of FollowHistroyBean records, which getData returns as
 * stored.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;
import java.util.List;

/**
 * 跟进记录列表
 **/
public class FollowHistroyResponse implements Serializable {
    private List<FollowHistroyBean> data;

    public List<FollowHistroyBean> getData() {
        return data;
    }

    public void setData(List<FollowHistroyBean> data) {
        this.data = data;
    }
}
