/*
 * Fills the fragment's three view fields from the inflated view on construction, and sets them
 * back to null in unbind. unbind may run only once; a second call throws, because the target is
 * cleared by the first.
 */
package com.example.wbvideo.selectview;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.wbvideo.R;
import com.view.xrecyclerview.XRecyclerView;

public class VideoPickerFragment_ViewBinding implements Unbinder {
    private VideoPickerFragment target;

    public VideoPickerFragment_ViewBinding(VideoPickerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.addPictureLayout = Utils.findRequiredViewAsType(source, R.id.add_picture_layout, "field 'addPictureLayout'", RelativeLayout.class);
        target.addPictureButton = Utils.findRequiredViewAsType(source, R.id.add_picture_btn, "field 'addPictureButton'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.media_selector_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoPickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addPictureLayout = null;
        target.addPictureButton = null;
        target.mRecyclerView = null;
    }
}
