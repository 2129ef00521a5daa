package com.view.rollerview;

/**
 * Tells which item (page, row) was tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
