/*
 * Service info for a phone-invitation card: a title and a description, both set once through the
 * constructor.
 */
package com.dortefen.smarthousekeeping.bean.card;

/**
 * E卡电话邀约卡片-服务信息bean
 **/
public class TelInvitationServiceInfoBean {
    public String serviceTitle;//服务标题
    public String serviceDesc;//服务名称描述

    public TelInvitationServiceInfoBean(String serviceTitle, String serviceDesc) {
        this.serviceTitle = serviceTitle;
        this.serviceDesc = serviceDesc;
    }
}
