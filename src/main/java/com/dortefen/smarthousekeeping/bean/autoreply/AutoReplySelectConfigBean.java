/*
 * Serializable description of one selectable category: a numeric id, a display name and a
 * configuration text.
 */
package com.dortefen.smarthousekeeping.bean.autoreply;

import java.io.Serializable;

public class AutoReplySelectConfigBean implements Serializable {
    public long dispcateid;//类目id
    public String showname;//类目的展示名称
    public String showconfigtext;//配置展示文案
}
