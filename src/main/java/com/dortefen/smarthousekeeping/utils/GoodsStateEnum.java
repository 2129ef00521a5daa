/*
 * Maps a goods item's numeric state code to its status label, a color resource and the captions of
 * two action buttons, and getEnumByState finds a constant from a code. Because the setters change
 * the shared enum constant itself, any change is seen by every later user of that constant for the
 * rest of the process.
 */
package com.dortefen.smarthousekeeping.utils;

import com.dortefen.smarthousekeeping.R;

public enum GoodsStateEnum {
    /**
     * Each constant holds its state code first, then label, color, and first and second button
     * text; lookup goes by the state field, not by ordinal.
     */
    AUDITING(0, "审核中...", R.color.state_checking_blue, "删除", "修改"),//审核中
    CLOSED(1, "已下架", R.color.common_text_gray, "更多", "上架"),//下架
    SHOWING(2, "已上架", R.color.state_showing_green, "更多", "下架"),//上架
    FORCE(3, "已强制下架", R.color.common_text_orange, "删除", "修改"),//强制下架
    FAIL(4, "审核不通过", R.color.common_text_orange, "删除", "修改");//审核不通过

    int state;
    String str;
    int colorRes;
    String firstText;
    String secondText;


    GoodsStateEnum(int state, String str, int colorRes, String firstText, String secondText) {
        this.state = state;
        this.str = str;
        this.colorRes = colorRes;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose state equals the
     * argument; an unknown code such as 5 gives null, so callers must check for null.
     */
    public static GoodsStateEnum getEnumByState(int state) {
        GoodsStateEnum[] enums = GoodsStateEnum.values();
        for (GoodsStateEnum goodsStateEnum : enums) {
            if (goodsStateEnum.getState() == state)
                return goodsStateEnum;
        }
        return null;
    }
}
