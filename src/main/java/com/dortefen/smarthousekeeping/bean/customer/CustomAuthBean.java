/*
 * Envelope that exposes one AuthCheckParamBean as data through a getter and a setter.
 */
package com.dortefen.smarthousekeeping.bean.customer;

import com.netbean.AuthCheckParamBean;

public class CustomAuthBean {

    private AuthCheckParamBean data;

    public AuthCheckParamBean getData() {
        return data;
    }

    public void setData(AuthCheckParamBean data) {
        this.data = data;
    }
}
