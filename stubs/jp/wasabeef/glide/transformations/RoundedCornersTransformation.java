/*
 * Stand-in for glide-transformations 2.x (jp.wasabeef), which is not on Maven Central in a
 * Glide 3 version: rounds the corners that CornerType names, inset by margin. Only the members
 * that the app calls.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public enum CornerType {
        /**
         * glide-transformations also has single-corner, other-corner and diagonal types; only
         * these five exist here.
         */
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final BitmapPool mBitmapPool;
    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Always a fresh bitmap; glide-transformations first asks the BitmapPool for one of this
        // size and creates one only when none is free.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - mMargin;
        float bottom = height - mMargin;
        canvas.drawRoundRect(new RectF(mMargin, mMargin, right, bottom), mRadius, mRadius, paint);
        // Square off the corners that are not rounded.
        float mid = mMargin + mRadius;
        switch (mCornerType) {
            case TOP:
                canvas.drawRect(new RectF(mMargin, bottom - mRadius, right, bottom), paint);
                break;
            case BOTTOM:
                canvas.drawRect(new RectF(mMargin, mMargin, right, mid), paint);
                break;
            case LEFT:
                canvas.drawRect(new RectF(right - mRadius, mMargin, right, bottom), paint);
                break;
            case RIGHT:
                canvas.drawRect(new RectF(mMargin, mMargin, mid, bottom), paint);
                break;
            default:
                break;
        }
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType="
                + mCornerType.name() + ")";
    }
}
