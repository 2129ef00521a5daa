/*
 * An eagerly created singleton owns one ImageLoader, so every caller of
 * getInstance().getImageLoader() shares its HTTP client and its two-thread pool.
 */
package com.dortefen.smarthousekeeping.hychat.downloader;

import com.dortefen.smarthousekeeping.hychat.downloader.image.ImageLoader;

/** The chat module's downloads: one image loader for the process. */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private final ImageLoader imageLoader = new ImageLoader();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
