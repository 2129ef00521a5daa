/*
 * Plain data holder for one row of a grab-order card or for its button: two texts, a colour string
 * for each, a bold flag and a line count for the description. Each value is read and written
 * through its own getter and setter, and no value is checked, so null, empty or out-of-range
 * values pass through unchanged.
 */
package com.dortefen.smarthousekeeping.grab.bean;

/**
 * One title/content row of a grab-order card (GrabOrderBean.list), and the card's grab button
 * (GrabOrderBean.grabButton, whose title is the button text). The colours are "#RRGGBB" strings.
 */
public class GrabOrderContentBean {

    private String title;

    private String titleColor;

    private String desc;

    private String descColor;

    /**
     * Read through isBold() and written through setIsBold(); it stays false unless a setter call
     * changes it.
     */
    private boolean isBold;

    /**
     * Line count for desc; it stays 0 until set, and no range is enforced.
     */
    private int descNumberOfLine;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescColor() {
        return descColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setIsBold(boolean isBold) {
        this.isBold = isBold;
    }

    public int getDescNumberOfLine() {
        return descNumberOfLine;
    }

    public void setDescNumberOfLine(int descNumberOfLine) {
        this.descNumberOfLine = descNumberOfLine;
    }
}
