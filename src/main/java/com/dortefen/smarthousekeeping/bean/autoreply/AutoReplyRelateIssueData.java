/*
 * Holds the list of question-and-answer entries, which stays null until assigned.
 */
package com.dortefen.smarthousekeeping.bean.autoreply;

import java.util.List;

public class AutoReplyRelateIssueData {
    public List<AutoReplyRelateIssueBean> qaList;//转单问答列表 详情可见AutoReplyRelateIssueBean
}
