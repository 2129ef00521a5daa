/*
 * Serializable bean holding two URL strings and a list of DingDanBean entries, each with a getter
 * and setter that store and return values unchanged.
 */
package com.dortefen.smarthousekeeping.bean.shop.jiedan;

import java.io.Serializable;
import java.util.List;

public class DingDanData implements Serializable{
    private String dbUrl;
    private String jxUrl;

    public List<DingDanBean> getDingDanList() {
        return list;
    }

    public void setDingDanList(List<DingDanBean> orderModelVOList) {
        this.list = orderModelVOList;
    }

    /**
     * Reached through getDingDanList and setDingDanList, so its accessor names differ from the
     * field name.
     */
    private List<DingDanBean> list;

    public String getJxUrl() {
        return jxUrl;
    }

    public void setJxUrl(String jxUrl) {
        this.jxUrl = jxUrl;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }
}
