package com.dortefen.smarthousekeeping.adapter.service;

/**
 * 手指拖动 在RecycleView 中的条目时，item 的位置将被更改
 * 1.交换两个 item 的位置
 * 2.刷新 recycleView
 */
public interface IItemMoveListener {

    //移动条目
    void onItemMove(int fromPosition, int toPosition);

}
