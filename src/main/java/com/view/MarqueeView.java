/*
 * A ViewFlipper that holds one single-line TextView per notice. With two or more notices, it
 * switches between them every 3000 ms using the platform's fade-in and fade-out animations. Each
 * view remembers its own index, so a tap reports the notice currently shown.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice board that shows its texts in turn, sliding each up every few seconds. A tap
 * reports the shown text's position.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;

    private final List<String> mNotices = new ArrayList<>();
    private OnItemClickListener mListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /** Shows the texts in turn; with more than one it flips on its own. */
    public void startWithList(List<String> notices) {
        // Flipping stops and the old views are removed before the new list is built, so a second
        // call replaces the notices instead of adding to them.
        stopFlipping();
        removeAllViews();
        mNotices.clear();
        // The texts are copied, so later changes to the caller's list do not reach this view. A
        // null list gives an empty board.
        if (notices != null) {
            mNotices.addAll(notices);
        }
        for (int i = 0; i < mNotices.size(); i++) {
            final int position = i;
            final TextView text = new TextView(getContext());
            text.setText(mNotices.get(i));
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(Color.parseColor("#333333"));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set before or after
                    // startWithList.
                    if (mListener != null) {
                        mListener.onItemClick(position, text);
                    }
                }
            });
            addView(text);
        }
        if (mNotices.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Returns the internal list itself; changing it does not rebuild the views already shown.
     */
    public List<String> getNotices() {
        return mNotices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
