/*
 * Response envelope that puts one auto-reply configuration under data.
 */
package com.dortefen.smarthousekeeping.bean.autoreply;

import java.io.Serializable;

public class AutoReplyConfigResult implements Serializable {
    public AutoReplyConfigData data;
}
