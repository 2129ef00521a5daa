/*
 * Connects CheckImageActivity's fields to views in its layout and routes clicks on the full-size
 * image to the activity's onClick. The one-argument constructor searches the window's decor view.
 * unbind nulls the fields and the click listener, and throws if called a second time.
 */
package com.example.wbvideo.selectview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wbvideo.R;

public class CheckImageActivity_ViewBinding implements Unbinder {
    private CheckImageActivity target;

    private View fullImageView;

    public CheckImageActivity_ViewBinding(CheckImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckImageActivity_ViewBinding(final CheckImageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.full_image, "field 'fullImage' and method 'onClick'");
        target.fullImage = Utils.castView(view, R.id.full_image, "field 'fullImage'", ImageView.class);
        fullImageView = view;
        // ButterKnife's debouncing listener ignores a click that arrives too soon after the last
        // one, so finish is not triggered twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.fullLay = Utils.findRequiredViewAsType(source, R.id.full_lay, "field 'fullLay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CheckImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullImage = null;
        target.fullLay = null;

        // The view reference is kept only so its listener can be cleared here.
        fullImageView.setOnClickListener(null);
        fullImageView = null;

    }
}
