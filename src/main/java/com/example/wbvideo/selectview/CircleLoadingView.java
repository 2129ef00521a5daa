/*
 * Draws a white 270° arc whose start angle is turned from 0 to 360 by an endless linear animation.
 * Each update stores the angle and redraws the view. setDuration starts or restarts the turning
 * and releaseAnim stops it, so nothing turns until setDuration is called.
 */
package com.example.wbvideo.selectview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning arc shown while picked clips are transcoded.
 */
public class CircleLoadingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    private float mAngle;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.WHITE);
    }

    /** Starts turning, once round every duration ms. */
    public void setDuration(int duration) {
        // Cancels any running animator first, so two animators never drive the angle at once.
        releaseAnim();
        mAnimator = ValueAnimator.ofFloat(0, 360);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void releaseAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the stroke width so the 6 px stroke, drawn centred on its edge, is
        // not clipped; a 100 x 100 view draws within 6..94.
        mRect.set(6, 6, getWidth() - 6, getHeight() - 6);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
    }
}
