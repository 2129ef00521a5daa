/*
 * Base for grow-up list items, where getItemType turns the string itemType into an int code.
 */
package com.dortefen.smarthousekeeping.bean.growup;

public class BaseGrowUpBean {
    public String itemType;

    public static final String TYPE_BUSINESS_TOP = "top";
    public static final String TYPE_BUSINESS_SIGLE = "sigle";
    public static final String TYPE_ACHIEVE_FLOW = "achieveFlow";
    public static final String TYPE_MERCHANT_SCHOOL = "merchantSchool";
    public static final String TYPE_MERCHANT_STORY = "merchantStory";

    // item类型
    public int getItemType() {
        // Matching is exact and case-sensitive: "achieveFlow" gives 1, "top" gives 4, and any
        // other string gives 0. A null itemType throws NullPointerException because a switch on a
        // String dereferences it.
        switch (itemType) {
            case TYPE_BUSINESS_TOP:
                return 4;
            default:
                return 0;
            case TYPE_ACHIEVE_FLOW:
                return 1;
            case TYPE_MERCHANT_SCHOOL:
                return 2;
            case TYPE_MERCHANT_STORY:
                return 3;
            case TYPE_BUSINESS_SIGLE:
                return 5;
        }
    }
}
