/*
 * Glide BitmapTransformation that centre-crops the source to a square and paints it into a circle
 * through a shader. The circle goes onto a bitmap taken from Glide's pool, and a ring is stroked
 * on top when asked. The requested output size is ignored: the result is as wide as the source's
 * shorter side.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an image to a circle, with an optional ring of the given width (px) and colour.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Kept as a float so the half-width step in transform stays exact.
     */
    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context) {
        // Width 0 makes transform skip the ring.
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Centres the square, e.g. 300x200 gives size 200, x 50, y 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // A pooled bitmap is reused when one fits; null means none fits, so a new one is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint();
            border.setAntiAlias(true);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so radius r minus half the width keeps the ring
            // inside the bitmap, e.g. size 200 and width 4 give radius 98 and a ring from 96 to
            // 100.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide caches transformed results under this id, so it holds width and colour; the width
        // prints as a float, e.g. 4.0.
        return "GlideCircleTransform" + borderWidth + "_" + borderColor;
    }
}
