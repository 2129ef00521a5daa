/*
 * Plain mutable bean describing one pickable photo or video, with its path, size, length,
 * dimensions and selection state. It is Serializable, so a picked file can be passed between
 * screens. JointJsonManager reads its path, type, duration, width and height to build the editor's
 * resource and stage JSON.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.fileManager;

import java.io.Serializable;

/**
 * A photo or video the user can pick: type 0 video, 1 photo; duration in milliseconds, size in
 * bytes as text. Online materials carry a url as their path.
 */
public class FileInfo implements Serializable {
    private String filePath;
    /**
     * Starts as "0", so an unset size reads as zero rather than null.
     */
    private String fileSize = "0";
    private String fileIcon;
    /**
     * For a photo (type 1), a duration of 0 or less makes JointJsonManager give it IMAGE_LENGTH
     * (3000 ms) on the timeline.
     */
    private long duration;
    /**
     * JointJsonManager files only type 1 under resource.image; every other value, not just 0, is
     * treated as video.
     */
    private int type;
    /**
     * Width and height are copied unchanged into the resource JSON; nothing here checks or swaps
     * them against orientation.
     */
    private int width;
    private int height;
    private int orientation;
    private float aspect;
    private String sourceType;
    /**
     * selected and select are two separate flags, each with its own getter and setter; setting one
     * never changes the other.
     */
    private boolean selected;
    private boolean select;
    private long selectStamp;
    private int absPos;
    /**
     * When true, filePath holds a url instead of a local path.
     */
    private boolean online;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public float getAspect() {
        return aspect;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getSelectStamp() {
        return selectStamp;
    }

    public void setSelectStamp(long selectStamp) {
        this.selectStamp = selectStamp;
    }

    public int getAbsPos() {
        return absPos;
    }

    public void setAbsPos(int absPos) {
        this.absPos = absPos;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
