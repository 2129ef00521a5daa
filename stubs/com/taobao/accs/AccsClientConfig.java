// Stand-in for Alibaba ACCS's client config (not served by Maven Central).
package com.taobao.accs;

public class AccsClientConfig {
    public final String appKey;
    public final String appSecret;
    public final String tag;

    private AccsClientConfig(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        tag = builder.tag;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private String tag;

        public Builder setAppKey(String key) {
            appKey = key;
            return this;
        }

        public Builder setAppSecret(String secret) {
            appSecret = secret;
            return this;
        }

        public Builder setTag(String t) {
            tag = t;
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig(this);
        }
    }
}
