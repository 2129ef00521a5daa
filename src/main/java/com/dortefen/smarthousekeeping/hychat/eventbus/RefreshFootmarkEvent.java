package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.utils.eventbus.BaseActionEvent;

/**
 * 刷新足迹事件
 *
 */
public class RefreshFootmarkEvent extends BaseActionEvent{
}
