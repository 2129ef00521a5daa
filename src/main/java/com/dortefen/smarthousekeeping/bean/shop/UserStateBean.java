/*
 * Holds two state strings, insuranceState and easeServiceState. ShopCreditMapBean has fields with
 * the same names, but the two classes keep separate fields with no link between them.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

public class UserStateBean implements Serializable {

    private String insuranceState;// 商家保险状态
    private String easeServiceState;

    public String getInsuranceState() {
        return insuranceState;
    }

    public void setInsuranceState(String insuranceState) {
        this.insuranceState = insuranceState;
    }

    public String getEaseServiceState() {
        return easeServiceState;
    }

    public void setEaseServiceState(String easeServiceState) {
        this.easeServiceState = easeServiceState;
    }
}
