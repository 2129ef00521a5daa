/*
 * Read-only result with no constructor or setters, so its fields stay 0 or null unless a
 * reflective parser such as Gson fills them.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.bean;

/**
 * The server's answer to a new-message check: status, message and the newest message.
 */
public class CheckMsgResult {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        // Null when the answer carried no data, so check it before reading the count.
        return data;
    }

    public static class Data {
        private int newMsgCount;
        private String lastMsgId;

        public int getNewMsgCount() {
            return newMsgCount;
        }

        public String getLastMsgId() {
            return lastMsgId;
        }
    }
}
