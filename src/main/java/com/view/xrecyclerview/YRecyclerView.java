/*
 * Extends XRecyclerView only to set the footer's texts and margin in one call and to give the
 * loading listener a name under this class; every constructor passes straight to the superclass.
 */
package com.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The {@link XRecyclerView} of the message and business lists, whose footer keeps a margin above
 * and below its text.
 */
public class YRecyclerView extends XRecyclerView {

    public YRecyclerView(Context context) {
        super(context);
    }

    public YRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The footer's texts while loading and once there is no more, with a wider margin. */
    public void setMarginFootViewText(String loading, String noMore) {
        // Sets the texts first, then passes 20 to setFootViewMargin as is, in whatever unit that
        // method takes.
        setFootViewText(loading, noMore);
        setFootViewMargin(20);
    }

    /**
     * Adds nothing to the superclass listener, so any XRecyclerView.LoadingListener code fits; it
     * only lets callers name the type through this class.
     */
    public interface LoadingListener extends XRecyclerView.LoadingListener {
    }
}
