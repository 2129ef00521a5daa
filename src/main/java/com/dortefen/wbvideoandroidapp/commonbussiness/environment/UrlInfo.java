/*
 * Builds the module's endpoint urls from one host chosen through EnvironmentManager and cached in
 * a singleton. Each getter appends a fixed path to that host, and ClearUrlInfo() drops the cache
 * so the next call picks the host again.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.environment;

/**
 * The video module's server urls for the current environment. They are worked out on first use
 * and again after ClearUrlInfo(), which a switch of environment calls.
 */
public class UrlInfo {
    private static final String HOST_ONLINE = "https://app.example";
    private static final String HOST_STABLE = "https://app-stable.example";
    private static final String HOST_TEST = "https://app-test.example";

    private static final UrlInfo INSTANCE = new UrlInfo();
    /**
     * null means not chosen yet; host() fills it on first use.
     */
    private String mHost;

    public static UrlInfo getInstance() {
        return INSTANCE;
    }

    private synchronized String host() {
        if (mHost == null) {
            EnvironmentManager environment = EnvironmentManager.getInstance();
            // Test is checked before stable; any other environment value, including one outside
            // 0..2, falls back to the online host.
            mHost = environment.isTestEnvironment() ? HOST_TEST
                    : environment.isStableEnvironment() ? HOST_STABLE : HOST_ONLINE;
        }
        return mHost;
    }

    public synchronized void ClearUrlInfo() {
        mHost = null;
    }

    /**
     * True off the online environment (test or stable servers).
     */
    public boolean getTestEnv() {
        // Compares the cached host, so a call right after ClearUrlInfo() re-reads the environment
        // first.
        return !HOST_ONLINE.equals(host());
    }

    public String getWosTokenUrl() {
        return host() + "/api/v1/zhjzapp/wos/token";
    }

    public String getMaterialListUrl() {
        return host() + "/video/material/list";
    }

    public String getMsgCheckUrl() {
        return host() + "/message/check";
    }
}
