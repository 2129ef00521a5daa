/*
 * Holds one business-opportunity entry: content text, a creation time, a name, a source, a detail
 * link and an image link. Every field is public and also has a plain getter and setter that read
 * and write that same field, so both ways of access see the same value.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;

public class BusinessOpportunityBean implements Serializable {
    //业务内容
    public String businessContent;
    //创建时间13位时间戳
    public long createTimestamp;
    //智能助手业务名称
    public String businessName;
    //业务来源
    public String businessSource;
    //业务详情URL
    public String businessDetailURL;
    //头像URL
    public String headRRL;

    public String getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessSource() {
        return businessSource;
    }

    public void setBusinessSource(String businessSource) {
        this.businessSource = businessSource;
    }

    public String getBusinessDetailURL() {
        return businessDetailURL;
    }

    public void setBusinessDetailURL(String businessDetailURL) {
        this.businessDetailURL = businessDetailURL;
    }

    public String getHeadRRL() {
        return headRRL;
    }

    public void setHeadRRL(String headRRL) {
        this.headRRL = headRRL;
    }
}
