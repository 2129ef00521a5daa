/*
 * Adds a list of HomeKinKongListBean entries to the base card; the setter stores the caller's list
 * itself.
 */
package com.soldavik.saas.bean.home;

import java.util.List;

/**
 * The function-entry grid card.
 */
public class HomeKinKongDataBean extends BaseHomeDataBean {

    private List<HomeKinKongListBean> data;

    public List<HomeKinKongListBean> getData() {
        return data;
    }

    public void setData(List<HomeKinKongListBean> data) {
        this.data = data;
    }
}
