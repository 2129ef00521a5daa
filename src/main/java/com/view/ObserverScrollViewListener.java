/*
 * The source view is passed along, so one listener can tell several views apart.
 */
package com.view;

/**
 * Reports the scroll position of an {@link ObserverScrollView}.
 */
public interface ObserverScrollViewListener {

    void onScrollChanged(ObserverScrollView scrollView, int x, int y, int oldx, int oldy);
}
