/*
 * Each method starts a Glide request bound to the given context's lifecycle and adds placeholders
 * or transformations. The result goes into an ImageView, or into a SimpleTarget for backgrounds.
 * Round shapes come from GlideCircleTransform, from RoundCornerTransform below, or from the
 * library's RoundedCornersTransformation. Where two transformations are passed, CenterCrop runs
 * first, so the corners are cut on the cropped image.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads network images into views with Glide (3.x API).
 */
public class GlideUtils {

    public static void loadNetworkImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadNetworkImageWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        // The same drawable serves as placeholder and as error image, so a failed load looks like
        // one still waiting.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadNetworkCircleImage(Context context, ImageView view, String url) {
        // A new transform is made on each call; Glide can still reuse cached output because the id
        // depends only on border width and colour.
        Glide.with(context).load(url).bitmapTransform(new GlideCircleTransform(context)).into(view);
    }

    public static void loadNetworkCircleImageWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new GlideCircleTransform(context)).into(view);
    }

    /** Centre-cropped with rounded corners of radius px; radius 0 gives square corners. */
    public static void loadNetworkCornerImageWithPlaceholder(Context context, ImageView view, String url,
                                                             int placeholder, int radius) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new CenterCrop(context), new RoundCornerTransform(context, radius)).into(view);
    }

    /** Rounded by radius px on the corners that cornerType names. */
    public static void loadNetworkAppointCorner(Context context, ImageView view, String url, int radius,
                                                RoundedCornersTransformation.CornerType cornerType, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, radius, 0, cornerType))
                .into(view);
    }

    /** The image becomes the view's background, with rounded corners of radius px. */
    public static void loadNetworkImageForBackground(Context context, final View view, String url, int radius) {
        // asBitmap makes Glide deliver a Bitmap, which the target wraps for setBackground; the
        // view itself is not the target, so Glide does not manage what it shows.
        Glide.with(context).load(url).asBitmap().transform(new CenterCrop(context), new RoundCornerTransform(context, radius))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The view's Resources give the drawable the screen's density.
                        view.setBackground(new BitmapDrawable(view.getResources(), resource));
                    }
                });
    }

    /**
     * Rounds all four corners by drawing a round rect that is filled with the source through a
     * shader.
     */
    private static class RoundCornerTransform extends BitmapTransformation {
        private final int radius;

        RoundCornerTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Negative radii also come back unchanged, and no new bitmap is made in that case.
            if (radius <= 0 || toTransform == null) {
                return toTransform;
            }
            // A new ARGB_8888 bitmap the size of the input, not taken from the pool, so the area
            // outside the round rect stays transparent.
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(result);
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setAntiAlias(true);
            paint.setShader(new android.graphics.BitmapShader(toTransform,
                    android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
            // e.g. 200x100 with radius 12 gives a rect from 0 to 200 by 0 to 100 with 12 px corner
            // arcs.
            canvas.drawRoundRect(new android.graphics.RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()),
                    radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id holds the radius, so images with different radii are cached apart.
            return "RoundCornerTransform" + radius;
        }
    }
}
