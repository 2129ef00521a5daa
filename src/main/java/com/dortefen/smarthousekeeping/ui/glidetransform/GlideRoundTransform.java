/*
 * A Glide transformation that redraws the loaded bitmap at its own size into an ARGB_8888 bitmap
 * with rounded corners. transform ignores the requested output size and goes straight to round,
 * which subclasses reuse after their own resizing. getId supplies the cache key, which includes
 * the radius.
 */
package com.dortefen.smarthousekeeping.ui.glidetransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of the whole image, with a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * The radius in pixels, computed once; for example, 8dp at density 2.5 gives 20 px.
     */
    protected final float radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return round(pool, toTransform);
    }

    protected Bitmap round(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Reuses a pooled bitmap of the same size when one is available and allocates a new one
        // only when the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source's own pixels inside the rounded rectangle; CLAMP never
        // comes into play because the rectangle matches the source's bounds.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The pixel radius is part of the id, so different radii or densities do not share cached
        // results; a 20 px radius gives the class name followed by "20.0".
        return getClass().getName() + radius;
    }
}
