/*
 * Immutable: the image source and the thumbnail's box (x, y, width, height) are set once in the
 * constructor and only read afterwards.
 */
package com.example.wbvideo.bean;

/**
 * The image to show full screen (a URL or a local path) and where its thumbnail sits on screen;
 * posted sticky to CheckImageActivity.
 */
public class CheckImageInfo {
    private final String imageUrl;
    private final int locationX;
    private final int locationY;
    private final int width;
    private final int height;

    public CheckImageInfo(String imageUrl, int locationX, int locationY, int width, int height) {
        this.imageUrl = imageUrl;
        this.locationX = locationX;
        this.locationY = locationY;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLocationX() {
        return locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
