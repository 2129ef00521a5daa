/*
 * Pairs a link string with an AuthCheckParamBean. Its getters and setters only store and return
 * the two values and do no checking of their own.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import com.netbean.AuthCheckParamBean;

public class AuthPublishItemBean {

    private AuthCheckParamBean authCheckParam;
    private String link;

    public AuthCheckParamBean getAuthCheckParam() {
        return authCheckParam;
    }

    public void setAuthCheckParam(AuthCheckParamBean authCheckParam) {
        this.authCheckParam = authCheckParam;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
