/*
 * Wraps one DataBean with getters only; data may be null, so callers check it first.
 */
package com.soldavik.saas.bean.home;

/**
 * Whether the user has to pass a face check now, and the page that runs it.
 */
public class CheckFaceVerifyResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive, so a missing result reads false, meaning no check is asked for.
         */
        private boolean result;
        private String jumpUrl;

        public boolean isResult() {
            return result;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
