/*
 * Holds one token in a lazily created, process-wide instance, so the call screen can tell whether
 * the dialing SDK needs a new token.
 */
package com.renrero;

public class DialPhoneManager {

    private static DialPhoneManager sInstance;
    private String token;

    public static DialPhoneManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialPhoneManager();
        }
        return sInstance;
    }

    public String getToken() {
        return token;
    }

    public void updateToken(String token) { // 更新 token
        this.token = token;
    }
}
