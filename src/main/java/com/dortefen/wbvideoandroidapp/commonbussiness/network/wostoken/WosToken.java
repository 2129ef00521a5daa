/*
 * Holds a parsed upload-token answer: the server's status code and message, plus a nested Data
 * with the token and a file name. It has getters only, with no setters.
 */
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

    /**
     * Nested payload; getData() on WosToken returns null when the answer held none.
     */
    public static class Data {
        private String data;
        private String fileName;

        /**
         * The upload token.
         */
        public String getData() {
            return data;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
