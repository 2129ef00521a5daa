/*
 * Response envelope that nests the question-and-answer list under data.
 */
package com.dortefen.smarthousekeeping.bean.autoreply;

import java.io.Serializable;

public class AutoReplyRelateIssueResult implements Serializable {
    public AutoReplyRelateIssueData data;
}
