package com.dortefen.smarthousekeeping.adapter.service;

/**
 * 拖动时，View 变化
 */
public interface ItemDragVHListener {

    /**
     * item 选中时 响应
     */
    void onItemSelected();

    /**
     * item 释放时 响应
     */
    void onItemFinished();

}
