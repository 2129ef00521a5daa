/*
 * Container for the "like" effect. Each addAFavorHeart call raises a counter shared by all
 * instances. saveCache starts a heart only when 200 ms have passed since the last start and fewer
 * than 30 children exist. A heart is an ImageView with a random drawable from the static array; it
 * fades and scales in while following a random Bezier path from near the bottom right to the top
 * edge, fading out over 2200 ms. When a heart ends, the view is removed, the counter drops and
 * saveCache runs again, so taps that arrived during throttling are replayed as animations finish.
 * setFlowImageList must be called before the first heart is added.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.flowing_heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortefen.wbvideoandroidapp.commonbussiness.utils.UIUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * @description: 点赞效果view utils
 */
public class FlowinHeartView extends RelativeLayout {

    /** 图片默认最大数量 */
    private static final int IMAGE_VIEW_MAX_SIZE = 200;

    /** 默认尺寸 DIP */
    private static final int HEART_IMAGE_VIEW_SIZE = 35;
    /**
     * Converted to pixels and subtracted from the measured width to give the start X.
     */
    private static final int DIP_VALUE = 45;
    /**
     * Subtracted from mWidth as raw pixels, without dip conversion, to bound the control-point X.
     */
    private static final int WIDTH_DIP_VALUE = 100;
    /**
     * Minimum milliseconds between two heart starts.
     */
    private static final int INTERVAL = 200;
    /**
     * Upper bound on hearts on screen at once.
     */
    private static final int DEFAULT_MAX_HEART_NUMBER = 30;
    /**
     * Once the shared counter exceeds this, saveCache ignores every request.
     */
    private static final int MAX_CACHE_NUMBER = 5000;
    /** 各种尺寸以及动画参数配置 */
    private static final int TIME_ANIM = 2200;
    private static final int TIME_ALPHA_AND_SCALE_ANIM = 300;
    private final Random mRandom = new Random();

    private int mWidth;
    private int mHeight;
    /**
     * 最后一次动画启动时间
     */
    private long mLastTimeAnim = 0L;
    /**
     * 静态缓存...
     */
    private static int sCacheNumber;
    private ArrayList<ImageView> mCachePool = new ArrayList<>();
    /**
     * Its callback handles nothing; here it is only cleared on detach.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private int mHeartSize;
    private boolean mIsBlockFunction = false;

    /** 点赞图片信息 */
    private static Drawable[] drawable;

    public FlowinHeartView(Context context) {
        super(context);
        initView(context);
    }

    public FlowinHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlowinHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 点赞功能是否禁用
     */
    public void blockFavor(boolean isBlock) {
        mIsBlockFunction = isBlock;
    }

    /**
     * SetDrawable
     * 动态修改点赞图片
     * @param drawables 图片集合
     */
    public void setFlowImageList(Drawable[] drawables) {
        drawable = drawables;
    }

    /**
     * 添加一个点赞
     */
    public void addAFavorHeart() {
        // While blocked, a tap is not counted, so it is not replayed later.
        if (!mIsBlockFunction) {
            saveCache(true);
        }
    }

    /**
     * 初始化布局...
     */
    private void initView(Context context) {
        // Heart width and height in pixels; also used to lift the start Y above the bottom edge.
        mHeartSize = UIUtils.dip2px(context, HEART_IMAGE_VIEW_SIZE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both are 0 before the first measure, which makes maxX negative, so startAnim returns
        // without showing anything.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * 释放缓存及 view信息
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();

        sCacheNumber = -1;
        mHandler.removeCallbacksAndMessages(null);
        if (mCachePool != null) {
            mCachePool.clear();
        }
    }

    private void saveCache(boolean isAdd) {
        // The counter is checked before it is incremented, so counting stops once it passes 5000.
        if (sCacheNumber > MAX_CACHE_NUMBER) {
            return;
        }
        if (isAdd) {
            sCacheNumber++;
        }
        /** 距离上次动画超过200ms*/
        if ((System.currentTimeMillis() - mLastTimeAnim) > INTERVAL) {
            // Requests blocked by the interval or the child cap stay counted and are retried from
            // whenEndAnim.
            if (sCacheNumber >= 0 && getChildCount() < DEFAULT_MAX_HEART_NUMBER) {
                mLastTimeAnim = System.currentTimeMillis();

                // Example: at density 3, a width of 1080 px gives maxX = 1080 - 135 = 945. A
                // height of 600 px with a 105 px heart gives maxY = 495.
                float maxX = mWidth - UIUtils.dip2px(getContext(), DIP_VALUE);
                float maxY = mHeight - mHeartSize;

                startAnim(getFlowHeartImageRandom(
                        getLayoutParams(maxX, maxY)), maxX, maxY);
            }
        }
    }

    private LayoutParams getLayoutParams(float maxX, float maxY) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeartSize, mHeartSize);
        // Margins place the heart at (maxX, maxY) at first; the Bezier update listener then moves
        // it with setX and setY.
        layoutParams.setMargins((int) maxX, (int) maxY, 0, 0);
        return layoutParams;
    }

    /**
     * 获取图片索引
     */
    private ImageView getFlowHeartImageRandom(LayoutParams layoutParams) {
        ImageView imageView;

        // nextInt(200) already returns 0 to 199, so the modulo by 201 leaves the value unchanged.
        int position = 0 +  mRandom.nextInt(200) % (200 - 0 + 1);
        // New views are created while the pool holds up to 200 entries. After that, a random one
        // of the first 200 is reused, and it may still be on screen.
        if (mCachePool.size() <= 200) {
            imageView = new ImageView(getContext());
            mCachePool.add(imageView);
        } else {
            imageView = mCachePool.get(position);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(getHeartDrawable());
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * 获取点赞图片
     */
    private Drawable getHeartDrawable() {
        // A null array throws a NullPointerException here, and an empty one makes nextInt throw
        // IllegalArgumentException.
        int length = drawable.length;

        int position = mRandom.nextInt(length);

        if (position >= length || position < 0) {
            return null;
        }

        return drawable[position];
    }

    /**
     * 点赞动画
     */
    private void startAnim(final ImageView child, float maxX, float maxY) {
        // Skips hearts when the view is too small or not yet measured, though the request stays
        // counted.
        if (maxX < 0 || maxY < 0) {
            return;
        }

        //View中的Parent爹，把自己加进去；
        if (child.getParent() != null) {
            return;
        }
        addView(child);

        Animator anim = getAnimator(child, maxX, maxY);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                whenEndAnim(child);
            }
        });
        anim.start();
    }

    /**
     * 动画效果
     */
    private Animator getAnimator(View child, float maxX, float maxY) {
        // Both animators start together; the entry effect lasts 300 ms and the path lasts 2200 ms.
        AnimatorSet enter = getEnterAnimator(child);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(child, maxX, maxY);

        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playTogether(enter, bezierValueAnimator);
        finalSet.setTarget(child);

        return finalSet;
    }

    /**
     * 进入动画 效果
     */
    private AnimatorSet getEnterAnimator(final View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, ALPHA, 0.1f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, SCALE_X, 0.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, SCALE_Y, 0.1f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(TIME_ALPHA_AND_SCALE_ANIM);

        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    /**
     * 贝塞尔动画 效果
     */
    private ValueAnimator getBezierValueAnimator(final View target, float x, float y){
        //初始化一个贝塞尔计算器- - 传入
        BezierEvaluator evaluator = new BezierEvaluator(
                getPointF((int)y, 1),
                getPointF((int)y, 2));
        //这里最好画个图 理解一下 传入了起点 和 终点
        int finalXPointF = getWidth() > 0 ? mRandom.nextInt(getWidth()) : getWidth();
        // The path starts at (maxX, maxY) and ends at a random X on the top edge. The first
        // control point's Y lies in [0, y) and the second's in [0, y/2). With y = 495, those
        // ranges are 0 to 494 and 0 to 246.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                new PointF(x, y),
                new PointF(finalXPointF, 0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能按照曲线走啦
                PointF point = (PointF) animation.getAnimatedValue();
                // Overrides the margin position each frame, and the alpha below falls linearly
                // from 1 to 0 over the run.
                target.setX(point.x);
                target.setY(point.y);
                // 这里顺便做一个alpha动画
                target.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.setTarget(target);
        animator.setDuration(TIME_ANIM);
        return animator;
    }

    /**
     * 获取坐标
     */
    private PointF getPointF(int y, int index) {
        // Clamping avoids dividing by zero. Even so, y=1 with index=2 gives y/index=0, nextInt(0)
        // throws, and the catch below leaves pointF.y at 0.
        if (y <= 0) {
            y = 1;
        }
        if (index <= 0) {
            index = 1;
        }
        // When maxWidth is 0 or less, it is used directly as the X value, which can be negative.
        int maxWidth = mWidth - WIDTH_DIP_VALUE;
        //         贝塞尔曲线中心两个点Point时的X值  范围随机
        int randomPointFX = maxWidth > 0 ? mRandom.nextInt(maxWidth) : maxWidth;
        PointF pointF = new PointF();
        pointF.x = randomPointFX;
        try {
            pointF.y = mRandom.nextInt(y / index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pointF;
    }

    /**
     * 动画结束处理
     */
    private void whenEndAnim(ImageView child) {
        // Removing the view frees it, so the pool can reuse it.
        removeView(child);

        // Each finished heart uses up one counted request, then tries to start the next one.
        if (sCacheNumber >= 0) {
            sCacheNumber--;
            saveCache(false);
        }
    }
}
