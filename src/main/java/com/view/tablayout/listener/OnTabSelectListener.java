/*
 * Callback telling a newly selected tab apart from a repeat tap.
 */
package com.view.tablayout.listener;

/**
 * Tells when a tab is tapped: a new one, or the one already selected.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
