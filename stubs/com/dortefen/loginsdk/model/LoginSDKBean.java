/* Stand-in (sign-in SDK): the signed-in account handed to LoginCallback.onLoginFinished. */
package com.dortefen.loginsdk.model;

public class LoginSDKBean {
    private final String userId;
    private final String ticket;
    private final String phone;

    public LoginSDKBean(String userId, String ticket, String phone) {
        this.userId = userId;
        this.ticket = ticket;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getTicket() {
        return ticket;
    }

    /** The account's phone number. */
    public String getPhone() {
        return phone;
    }

    /** The stand-in knows no profile: name, nickname, real name and face are null. */
    public String getName() {
        return null;
    }

    public String getNickname() {
        return null;
    }

    public String getRealName() {
        return null;
    }

    public String getFace() {
        return null;
    }
}
