/*
 * Carries a single auto-reply category in its autoReply field.
 */
package com.dortefen.smarthousekeeping.bean.autoreply;

import java.io.Serializable;

public class AutoReplyConfigData implements Serializable {
    public AutoReplyCategoryBean autoReply;
}
