/*
 * Maps each sub-account permission to the string code used as its key in AccountUtil's permission
 * map; only the phone permission is defined.
 */
package com.dortefen.smarthousekeeping.utils;

/**
 * The permissions of a sub-account, by the code under which the server lists them
 * (AccountUtil.getUserPermissionMap).
 */
public enum AccountPermissionEnum {
    PHONE("phone");

    private final String code;

    AccountPermissionEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
