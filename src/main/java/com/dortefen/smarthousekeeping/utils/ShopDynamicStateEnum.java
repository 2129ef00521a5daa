package com.dortefen.smarthousekeeping.utils;

import com.dortefen.smarthousekeeping.R;

/**
 * State of a shop dynamic as the server codes it, with the colours of its state label (text and
 * background).
 */
public enum ShopDynamicStateEnum {
    CHECKING(0, R.color.state_checking_blue, R.color.state_bg_gray),//审核中
    SHOWING(1, R.color.state_showing_green, R.color.state_bg_gray),//上架中
    CLOSED(2, R.color.common_text_gray, R.color.state_bg_gray),//已下架
    FAIL(3, R.color.common_text_orange, R.color.state_bg_orange),//审核未通过
    HOTPUSH(4, R.color.state_hotpush_red, R.color.state_bg_orange),//置顶
    PREONLINE(5, R.color.state_checking_blue, R.color.state_bg_gray),//活动未开始
    ACTIVING(6, R.color.common_text_orange, R.color.state_bg_orange);//活动进行中

    private final int state;
    private final int colorRes;
    private final int bgColorRes;

    ShopDynamicStateEnum(int state, int colorRes, int bgColorRes) {
        this.state = state;
        this.colorRes = colorRes;
        this.bgColorRes = bgColorRes;
    }

    public int getState() {
        return state;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getBgColorRes() {
        return bgColorRes;
    }

    /** The constant for a server state; an unknown state reads as CHECKING. */
    public static ShopDynamicStateEnum getEnumByState(int state) {
        for (ShopDynamicStateEnum e : values()) {
            if (e.state == state) {
                return e;
            }
        }
        return CHECKING;
    }
}
