/*
 * Response envelope whose data is the list of selectable category configurations.
 */
package com.dortefen.smarthousekeeping.bean.autoreply;

import java.io.Serializable;
import java.util.List;

public class AutoReplySelectConfigResult implements Serializable {
    public List<AutoReplySelectConfigBean> data;
}
