/*
 * Centre-crops the source to the requested output size and then applies the parent's rounding to
 * the cropped bitmap. This way the rounded corners fall on the visible bounds of the target.
 */
package com.dortefen.smarthousekeeping.ui.glidetransform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the image to fill the target (centre crop), then rounds its corners, radius in dp.
 */
public class GlideRoundTransform2 extends GlideRoundTransform {

    public GlideRoundTransform2(Context context, int radiusDp) {
        super(context, radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop is drawn into a bitmap of the output size taken from the pool; round then draws
        // a second bitmap of that same size.
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        return round(pool, cropped);
    }
}
