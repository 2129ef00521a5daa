/*
 * A plain holder for one row: an int icon that stays 0 and a text that stays null until their
 * setters run.
 */
package com.dortefen.smarthousekeeping.activity;

/**
 * 测试页跑马灯的一行：图标和文字。
 */
public class TestBean {
    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
