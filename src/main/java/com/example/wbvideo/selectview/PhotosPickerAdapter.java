/*
 * Adds only a constructor, which fixes the base adapter's second argument to false, and an
 * OnItemListener interface for a host of the picture grid.
 */
package com.example.wbvideo.selectview;

import android.content.Context;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

/**
 * The picture grid of the picker: the media grid without clip lengths, with the camera entry first.
 */
public class PhotosPickerAdapter extends MediaSelectorListAdapter {

    public PhotosPickerAdapter(Context context, String fromPage) {
        super(context, false, fromPage);
    }

    /** The host of the picture grid. */
    public interface OnItemListener {
        void takePhoto();

        int itempostion(FileInfo fileInfo);

        boolean onAddItem(FileInfo fileInfo);

        boolean isInSelected(FileInfo fileInfo);
    }
}
