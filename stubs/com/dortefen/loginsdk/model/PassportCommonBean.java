/* Stand-in (sign-in SDK): the result of an account operation; code 0 is success. */
package com.dortefen.loginsdk.model;

public class PassportCommonBean {
    private final int code;
    private final String msg;
    private final String userName;
    private final String token;

    public PassportCommonBean(int code, String msg, String userName, String token) {
        this.code = code;
        this.msg = msg;
        this.userName = userName;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
