/*
 * Carries a single string, the phone number to call back.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;

public class VisitorFootprintCallBean implements Serializable {
    public String phone;//回拨电话号码
}
