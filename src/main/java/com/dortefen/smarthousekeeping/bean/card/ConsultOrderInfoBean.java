/*
 * Order-info holder for a consultation card that keeps only the service content string passed to
 * its constructor.
 */
package com.dortefen.smarthousekeeping.bean.card;

/**
 * 咨询成单卡片-订单信息bean
 **/
public class ConsultOrderInfoBean {
    public String serviceContent;

    public ConsultOrderInfoBean(String serviceContent) {
        this.serviceContent = serviceContent;
    }
}
