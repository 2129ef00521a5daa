/*
 * Serializable envelope for a list of CallListBean entries. getData returns the stored list
 * itself, which is null until set.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import com.netbean.CallListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 类型列表
 **/
public class CallListResponse implements Serializable {
    private List<CallListBean> data;

    public List<CallListBean> getData() {
        return data;
    }

    public void setData(List<CallListBean> data) {
        this.data = data;
    }
}
