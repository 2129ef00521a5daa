/*
 * A read-only holder: status and msg, and under data the stored phone and the explanation lines.
 * There are no setters, so data, phone or contents may be null when the reply lacks them.
 */
package com.ixralia.bean;

import java.util.ArrayList;

/**
 * The bind-phone page data (/app/ixralia/verifyphone/render): the phone on file and the lines of
 * explanation shown under the form.
 */
public class VerifyPhoneResponse {

    private String status;
    private String msg;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String phone;
        private ArrayList<String> contents;

        public String getPhone() {
            return phone;
        }

        public ArrayList<String> getContents() {
            return contents;
        }
    }
}
