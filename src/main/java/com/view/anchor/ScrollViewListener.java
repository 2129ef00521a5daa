package com.view.anchor;

/**
 * Reports the scroll position of an {@link ObservableScrollView}.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
