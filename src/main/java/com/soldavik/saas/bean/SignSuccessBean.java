/*
 * Holds only the answer's message text, which is null when not filled.
 */
package com.soldavik.saas.bean;

/**
 * Answer of the drawer's online switch (sign in / sign out).
 */
public class SignSuccessBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
