/*
 * Serializable status record for one task, keyed by a module code and carrying a state and a
 * progress code as strings. ShopDataResponse holds a list of these as dailyJobs.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

public class ShopTaskStateBean implements Serializable {
    private String moduleCode;// 必做任务模块code
    private String state;// 任务状态
    private String processCode;// 任务进度code

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }
}
