/*
 * Keeps one ImageView per page in an array and moves a single focus mark between them. initView
 * rebuilds the row and marks page 0, and setCurrent swaps the drawables of the previous mark and
 * the new one.
 */
package com.view.rollerview.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.view.rollerview.HintView;

/**
 * A row of marks, one per page; the current page's mark uses the focus drawable.
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {

    private ImageView[] mDots;
    private Drawable dotNormal;
    private Drawable dotFocus;
    /**
     * Index of the marked dot, reset to 0 with each rebuild.
     */
    private int lastPosition;

    public ShapeHintView(Context context) {
        super(context);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Drawable makeNormalDrawable();

    public abstract Drawable makeFocusDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        lastPosition = 0;
        setOrientation(HORIZONTAL);
        // Codes 0 and 2 align the row left and right; any other value centres it.
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                setGravity(Gravity.CENTER);
                break;
        }
        mDots = new ImageView[length];
        dotFocus = makeFocusDrawable();
        dotNormal = makeNormalDrawable();
        for (int i = 0; i < length; i++) {
            mDots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.setMargins(10, 0, 10, 0);
            mDots[i].setLayoutParams(params);
            mDots[i].setImageDrawable(dotNormal);
            addView(mDots[i]);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // Calls made before initView, or with an index outside the row, are ignored.
        if (mDots == null || current < 0 || current >= mDots.length) {
            return;
        }
        // Only the previous and the new mark change, so each call touches two views.
        mDots[lastPosition].setImageDrawable(dotNormal);
        mDots[current].setImageDrawable(dotFocus);
        lastPosition = current;
    }
}
