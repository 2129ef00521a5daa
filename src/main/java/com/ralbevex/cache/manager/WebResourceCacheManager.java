/*
 * Decides by a configured regex which URLs may be cached and locates or wipes the cache folder,
 * which lives under the cache dir of the context held by WebViewCacheManager, so init there must
 * come first.
 */
package com.ralbevex.cache.manager;

import android.content.Context;

import java.io.File;
import java.util.regex.Pattern;

/**
 * The disk cache of versioned web resources (names that match the cache regex, e.g.
 * "common_v12.js"), kept in the folder "web_resource" of the app's cache.
 */
public class WebResourceCacheManager {

    private static volatile WebResourceCacheManager sInstance;
    /**
     * Only stored and returned here.
     */
    private boolean debug;
    private Pattern cacheUrlPattern;

    public static WebResourceCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (WebResourceCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new WebResourceCacheManager();
                }
            }
        }
        return sInstance;
    }

    public WebResourceCacheManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public WebResourceCacheManager setCacheUrlRegex(String regex) {
        // An invalid regex throws PatternSyntaxException here and leaves the previous pattern in
        // place.
        this.cacheUrlPattern = Pattern.compile(regex);
        return this;
    }

    /** Whether a url names a resource that may be cached; false before a regex is set. */
    public boolean shouldCache(String url) {
        // find matches anywhere in the URL, so the pattern need not cover the whole string.
        return url != null && cacheUrlPattern != null && cacheUrlPattern.matcher(url).find();
    }

    /** The cache folder, or null before WebViewCacheManager.init. */
    public File getCacheDir() {
        Context context = WebViewCacheManager.getInstance().getContext();
        return context == null ? null : new File(context.getCacheDir(), "web_resource");
    }

    /** Deletes every cached resource. */
    public void clearWebCache() {
        delete(getCacheDir());
    }

    /**
     * Children are deleted first, depth first, because File.delete fails on a folder that is not
     * empty; failures are not reported.
     */
    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
