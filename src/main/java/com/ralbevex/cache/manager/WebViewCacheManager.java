/*
 * Lazily created shared holder of the context and the preload URL; WebResourceCacheManager reads
 * the context from it.
 */
package com.ralbevex.cache.manager;

import android.content.Context;

/**
 * Holds the application context for the web caches and the page to preload.
 */
public class WebViewCacheManager {

    private static volatile WebViewCacheManager sInstance;
    private Context context;
    private String preLoadUrl;

    public static WebViewCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (WebViewCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new WebViewCacheManager();
                }
            }
        }
        return sInstance;
    }

    public WebViewCacheManager init(Context context) {
        // The application context is kept so the singleton does not hold an activity; the given
        // context is used only when none is returned.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return context;
    }

    public WebViewCacheManager setPreLoadUrl(String url) {
        // Only stored; nothing here loads it.
        this.preLoadUrl = url;
        return this;
    }

    public String getPreLoadUrl() {
        return preLoadUrl;
    }
}
