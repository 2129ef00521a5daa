/*
 * Holds the auto-reply category list, which stays null until something assigns it.
 */
package com.dortefen.smarthousekeeping.bean.autoreply;

import java.util.ArrayList;

public class AutoReplyCategoryData {
    public ArrayList<AutoReplyCategoryBean> autoReplyList;//自动回复列表 详情可见AutoReplyCategoryBean
}
