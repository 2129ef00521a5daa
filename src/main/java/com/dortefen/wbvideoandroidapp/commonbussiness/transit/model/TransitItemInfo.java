/*
 * Plain mutable bean for one transition. Every field has its own accessor and no checks, so
 * callers fill it and read it back in any order. Its state covers the engine side (the action
 * string, duration, cover, overlap and extra settings) and the list side (index, selected flag,
 * preview path, resource name and id).
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.transit.model;

/**
 * A transition between two stages: the engine action it runs and its settings, and how the
 * transition list shows it (name, picture, selected).
 */
public class TransitItemInfo {
    private int index;
    private boolean select;
    /**
     * The duration is kept as a long with no unit fixed here, and it is only ever written.
     */
    private long transitDuration;
    private String transitAction;
    private boolean cover;
    private String gifPath;
    private int extra;
    private boolean overLap;
    /**
     * transitResName and transitResId have getters only, so they keep their defaults, null and 0,
     * unless they are set by other means.
     */
    private String transitResName;
    private int transitResId;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTransitDuration(long transitDuration) {
        this.transitDuration = transitDuration;
    }

    public String getTransitAction() {
        return transitAction;
    }

    public void setTransitAction(String transitAction) {
        this.transitAction = transitAction;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getGifPath() {
        return gifPath;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public boolean isOverLap() {
        return overLap;
    }

    public void setOverLap(boolean overLap) {
        this.overLap = overLap;
    }

    public String getTransitResName() {
        return transitResName;
    }

    public int getTransitResId() {
        return transitResId;
    }
}
