/*
 * An envelope for the question list. status and msg have no setters, so only field-level access
 * can fill them; otherwise status stays 0 and msg stays null. data may be null when no list was
 * filled.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

import java.util.List;

/** The helper's question list (app/quick/list). */
public class ExclusiveCustomerServiceResponseEntity {
    private int status;
    private String msg;
    private List<ExclusiveCustomerServiceDataEntity> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ExclusiveCustomerServiceDataEntity> getData() {
        return data;
    }

    public void setData(List<ExclusiveCustomerServiceDataEntity> data) {
        this.data = data;
    }
}
