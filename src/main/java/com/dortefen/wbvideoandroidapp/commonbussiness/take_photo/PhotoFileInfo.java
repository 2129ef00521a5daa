/*
 * Process-wide counter of the pictures one edit holds, with the limit taken from VideoLimitUtil.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.take_photo;

import com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager.VideoLimitUtil;

/**
 * How many pictures and captures one edit holds, against the picker's limit.
 */
public class PhotoFileInfo {
    private static final PhotoFileInfo INSTANCE = new PhotoFileInfo();
    /**
     * Plain field shared through the singleton, starting at 0; callers set it and compare it
     * against getMaxPhotoNumber().
     */
    private int photoNumber;

    public static PhotoFileInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Always VideoLimitUtil's count for "gallery", which is currently 10.
     */
    public int getMaxPhotoNumber() {
        return VideoLimitUtil.getMaxMediaCount("gallery");
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }
}
