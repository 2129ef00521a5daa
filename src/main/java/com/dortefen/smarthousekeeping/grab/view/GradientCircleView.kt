/*
 * Draws a ring, or an arc of it, as a chain of small filled dots, each shaded by a linear gradient
 * that runs from the ring's outer edge to its inner edge. The constructor reads colors, thickness,
 * progress and the gradient stop from XML attributes. onMeasure (for an exact width) and
 * onSizeChanged both derive the center and radii from the width, and onDraw reads them, so drawing
 * relies on one of those having run. setProgress sets how much of the ring is drawn and redraws
 * it.
 */
package com.dortefen.smarthousekeeping.grab.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.utils.DpPxUtil
import com.dortefen.smarthousekeeping.R

class GradientCircleView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attr, defStyleAttr) {

    private var mStartColor: Int = 0

    private var mEndColor: Int = 0

    /**
     * Ring width in pixels; each dot's diameter equals it.
     */
    private var mThickness = 0

    /**
     * Fraction of the ring that is drawn, where 1.0 is the full circle.
     */
    private var mProgress = 1.0f

    /**
     * Gradient stop where the start color begins blending toward the end color.
     */
    private var startRatio = 0.5f

    private var mWidth: Int = 0

    private var mHeight: Int = 0

    private lateinit var mCenter: Point

    private var mOuterRadius = 0

    private var mInnerRadius = 0

    private var mCirclePointRadius = 0

    var mPaint: Paint = Paint()

    init {
        val typeArray = context.obtainStyledAttributes(attr, R.styleable.GradientCircleView)
        mStartColor = typeArray.getColor(R.styleable.GradientCircleView_start_color, ContextCompat.getColor(context, R.color.color_FFCF7B))
        mEndColor = typeArray.getColor(R.styleable.GradientCircleView_end_color, ContextCompat.getColor(context, R.color.lc_ffffff))
        mThickness = typeArray.getDimensionPixelSize(R.styleable.GradientCircleView_thick, DpPxUtil.sp2px(context, 7.5f))
        mProgress = typeArray.getFloat(R.styleable.GradientCircleView_progress, 1.0f)
        startRatio = typeArray.getFloat(R.styleable.GradientCircleView_start_ratio, 0.5f)
        mPaint.style = Paint.Style.FILL
        typeArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        // The radii use only the width: width 200 and thickness 20 give outer 100, inner 80 and a
        // dot-center path of 90.
        mOuterRadius = w / 2

        mInnerRadius = (w - mThickness * 2) / 2

        mCirclePointRadius = w / 2 - mThickness / 2

        mCenter = Point(mWidth / 2, mHeight / 2)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpace = MeasureSpec.getMode(widthMeasureSpec)
        // Only an exact width updates the geometry here; in other modes it is left to
        // onSizeChanged.
        if (widthSpace == MeasureSpec.EXACTLY) {
            mWidth = MeasureSpec.getSize(widthMeasureSpec)
            mHeight = MeasureSpec.getSize(heightMeasureSpec)

            mOuterRadius = mWidth / 2

            mInnerRadius = (mWidth - mThickness * 2) / 2

            mCirclePointRadius = mWidth / 2 - mThickness / 2

            mCenter = Point(mWidth / 2, mHeight / 2)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Rotating by -90 moves angle 0 to the top, and because screen y grows downward the arc
        // sweeps clockwise from twelve o'clock.
        canvas?.rotate(-90f, mCenter.x.toFloat(), mCenter.y.toFloat())
        // Draw one dot per degree along the ring, each filled with a gradient from the outer to the inner edge
        for (i in (360 * mProgress).toInt() downTo 0) {
            val radius = Math.toRadians(i.toDouble()).toFloat()
            val circleX = mCenter.x + Math.cos(radius.toDouble()) * mCirclePointRadius
            val circleY = mCenter.y + Math.sin(radius.toDouble()) * mCirclePointRadius

            val newOuterRadiusX = mCenter.x + Math.cos(radius.toDouble()) * mOuterRadius
            val newOuterRadiusY = mCenter.y + Math.sin(radius.toDouble()) * mOuterRadius

            val newInnerRadiusX = mCenter.x + Math.cos(radius.toDouble()) * mInnerRadius
            val newInnerRadiusY = mCenter.y + Math.sin(radius.toDouble()) * mInnerRadius

            // Each dot gets its own gradient so that the shading points along its radius; with
            // startRatio 0.5 the outer half of the band stays the start color.
            mPaint.shader = LinearGradient(newOuterRadiusX.toFloat(), newOuterRadiusY.toFloat(), newInnerRadiusX.toFloat(), newInnerRadiusY.toFloat(), intArrayOf(mStartColor, mEndColor), floatArrayOf(startRatio, 1f), Shader.TileMode.MIRROR)
            canvas?.drawCircle(circleX.toFloat(), circleY.toFloat(), mThickness.toFloat() / 2, mPaint)
        }
    }


    fun setProgress(progress: Float) {
        // A value outside 0..1 is ignored and the current progress is kept.
        if (progress in 0f..1f) {
            this.mProgress = progress
            invalidate()
        }
    }
}
