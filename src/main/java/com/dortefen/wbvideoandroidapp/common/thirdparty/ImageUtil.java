/*
 * Eager singleton wrapping a Glide call that loads an animated GIF resource into an ImageView.
 */
package com.dortefen.wbvideoandroidapp.common.thirdparty;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading of the video module (Glide).
 */
public class ImageUtil {
    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getInstance() {
        return INSTANCE;
    }

    /** Plays the GIF resource in the view, showing placeholderId until it is decoded. */
    public void loadGifImage(Context context, ImageView view, int gifResId, int placeholderId) {
        // Glide.with ties the request to the context's lifecycle, so with an Activity context it
        // is cancelled when the activity is destroyed.
        Glide.with(context).load(gifResId).asGif().placeholder(placeholderId).into(view);
    }
}
