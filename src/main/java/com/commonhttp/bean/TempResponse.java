/*
 * Holds a server answer's status and msg as strings; fields absent from the answer stay null.
 */
package com.commonhttp.bean;

/**
 * The common answer of the servers when only its status ("0" is success) and message matter.
 */
public class TempResponse {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
