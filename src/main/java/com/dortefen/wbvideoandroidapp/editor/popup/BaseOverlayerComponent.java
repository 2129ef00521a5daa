/*
 * Base for editor panels laid over the preview. openOverlayer inflates the layout once, runs
 * initView, attaches the view to the container if it has no parent, then calls onOpen with the
 * data. closeOverlayer detaches the view and calls onClose. The view is kept between opens, so
 * subclasses keep their state and initView runs only once.
 */
package com.dortefen.wbvideoandroidapp.editor.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel of the video editor laid over the preview: opened into a container with some data,
 * closed by itself or by back. Its layout is inflated and set up on the first open.
 */
public abstract class BaseOverlayerComponent {
    private final Context mContext;
    private final int mLayoutId;
    private View mView;

    protected BaseOverlayerComponent(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    protected abstract void initView(View view);

    public abstract void onOpen(Object data);

    public abstract void onClose(Object data);

    /** True when the panel handled back. */
    public abstract boolean onBackPressed();

    /** How the panel comes in; -1 for none. */
    public abstract int getAnimationType();

    public void openOverlayer(ViewGroup container, Object data) {
        if (mView == null) {
            // The container supplies layout params but the view is not attached yet; attaching
            // happens below.
            mView = LayoutInflater.from(mContext).inflate(mLayoutId, container, false);
            initView(mView);
        }
        // Opening again while shown only repeats onOpen, since adding a view that already has a
        // parent throws.
        if (mView.getParent() == null) {
            container.addView(mView);
        }
        onOpen(data);
    }

    public void closeOverlayer() {
        // Closing a panel that isn't shown does nothing and skips onClose.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            onClose(null);
        }
    }
}
