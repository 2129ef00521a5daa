/*
 * Response holder that nests the bound phone number as data.phone, so callers must check data for
 * null first.
 */
package com.dortefen.smarthousekeeping.bean.card;

import java.io.Serializable;

/**
 * 绑定的线索手机号数据返回
 **/
public class IMPhomeDataBean implements Serializable {
    public IMPhoneData data;

    public static class IMPhoneData implements Serializable {
        public String phone;
    }
}
