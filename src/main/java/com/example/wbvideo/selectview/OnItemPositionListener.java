/*
 * Reports a drag as a swap of two positions and a swipe as the position removed.
 */
package com.example.wbvideo.selectview;

/**
 * A list whose items are dragged to a new place or swiped away.
 */
public interface OnItemPositionListener {
    void onItemSwap(int from, int target);

    void onItemMoved(int position);
}
