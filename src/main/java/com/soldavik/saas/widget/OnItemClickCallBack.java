/*
 * One-method callback that hands the position of the picked row back to the code that opened the
 * dialog.
 */
package com.soldavik.saas.widget;

/**
 * Tells which row of a {@link BottomViewDialog} was picked.
 */
public interface OnItemClickCallBack {
    void onConditionResult(int position);
}
