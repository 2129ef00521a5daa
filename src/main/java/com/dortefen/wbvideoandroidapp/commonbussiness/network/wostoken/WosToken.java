package com.dortefen.wbvideoandroidapp.commonbussiness.network.wostoken;

/**
 * The server's answer to an upload-token request.
 */
public class WosToken {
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
        return data;
    }

    public static class Data {
        private String token;
        private String fileName;

        public String getToken() {
            return token;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
