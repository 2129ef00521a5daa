/*
 * Wraps a nested data object that carries a single url string.
 */
package com.dortefen.smarthousekeeping.bean.growup;

public class UserAuthCenterBean {
    public UserAuthCenterData data;

    public static class UserAuthCenterData {
        public String url;
    }
}
