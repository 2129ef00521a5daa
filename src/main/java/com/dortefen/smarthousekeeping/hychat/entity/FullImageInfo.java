/*
 * An immutable carrier of one image URL for the full-screen viewer; the URL is stored as given,
 * null included.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

/** The picture that the full-screen viewer shows. */
public class FullImageInfo {
    private final String imageUrl;

    public FullImageInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
