/*
 * Looks up the nine views GalleryPickerActivity needs from its layout, stores them in the
 * activity's fields, and clears them again on unbind. Each lookup uses findRequiredViewAsType,
 * which throws an exception naming the field if the id is missing or the view has another type. A
 * broken layout therefore shows up at bind time rather than at first use.
 */
package com.example.wbvideo.selectview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.wbvideo.R;
import com.view.commonview.TitleBar;
import com.view.tablayout.SlidingTabLayout;

public class GalleryPickerActivity_ViewBinding implements Unbinder {
    private GalleryPickerActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set when this runs.
     */
    public GalleryPickerActivity_ViewBinding(GalleryPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GalleryPickerActivity_ViewBinding(GalleryPickerActivity target, View source) {
        this.target = target;

        target.selectedLinerLayout = Utils.findRequiredViewAsType(source, R.id.select_photos_ac, "field 'selectedLinerLayout'", LinearLayout.class);
        target.mRecyclerSelectView = Utils.findRequiredViewAsType(source, R.id.rv_select_photos_ac, "field 'mRecyclerSelectView'", RecyclerView.class);
        target.mJointVideo = Utils.findRequiredViewAsType(source, R.id.gallery_mv, "field 'mJointVideo'", TextView.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mPickerPager = Utils.findRequiredViewAsType(source, R.id.picker_pager, "field 'mPickerPager'", ViewPager.class);
        target.circleLoadingView = Utils.findRequiredViewAsType(source, R.id.clv, "field 'circleLoadingView'", CircleLoadingView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_base, "field 'loadingView'", LinearLayout.class);
        target.addTextView = Utils.findRequiredViewAsType(source, R.id.tv_pick_select, "field 'addTextView'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        GalleryPickerActivity target = this.target;
        // Clearing the target first makes a second unbind throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity no longer holds references to any of its bound views.
        target.selectedLinerLayout = null;
        target.mRecyclerSelectView = null;
        target.mJointVideo = null;
        target.mSlidingTabLayout = null;
        target.mPickerPager = null;
        target.circleLoadingView = null;
        target.loadingView = null;
        target.addTextView = null;
        target.mTitleBar = null;

    }
}
