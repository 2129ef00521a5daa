/*
 * Works as an item decoration in two passes. getItemOffsets adds the gap under every row and, when
 * a period name is set, room for the header above the first card. onDrawOver then paints the
 * header over the rows and records its rectangle so that isHeaderAt can answer hit tests. The
 * period name is the only state callers change.
 */
package com.soldavik.saas.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the home cards (10dp below each) and, once it has a period name, the sticky period
 * header: a bar above the first card that stays at the top of the list while the cards scroll
 * under it. The list puts its refresh header and page header before the cards, so the first card
 * is at list position 2.
 */
public class StarDecoration extends RecyclerView.ItemDecoration {

    private static final int FIRST_CARD = 2;

    private final int mGap;
    private final int mHeaderHeight;
    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mHeaderRect = new Rect();
    private String mConditionName;

    public StarDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mGap = Math.round(10 * density);
        mHeaderHeight = Math.round(40 * density);
        mBackground.setColor(Color.parseColor("#F6F6F6"));
        mText.setColor(Color.parseColor("#333333"));
        mText.setTextSize(14 * density);
    }

    /** The period shown in the header; an empty name hides the header. */
    public void setConditionName(String conditionName) {
        // The room above the first card only appears or goes the next time the list lays out.
        mConditionName = conditionName;
    }

    /** Whether a point of the list falls on the header as last drawn. */
    public boolean isHeaderAt(float x, float y) {
        return mHeaderRect.contains((int) x, (int) y);
    }

    private boolean hasHeader() {
        return !TextUtils.isEmpty(mConditionName);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With density 3, for example, the header is 120 px, so the first card sits 120 px lower
        // and every row gets a 30 px gap below it.
        int top = hasHeader() && parent.getChildAdapterPosition(view) == FIRST_CARD ? mHeaderHeight : 0;
        outRect.set(0, top, 0, mGap);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Cleared first so that no tap hits the header while none is drawn.
        mHeaderRect.setEmpty();
        if (!hasHeader()) {
            return;
        }
        int top = -1;
        // Rows before the first card, or with no position, are passed over. The first card pins
        // the header just above itself, clamped at 0: with density 3, a card top of 300 gives 180
        // and a card top of 50 gives 0. A later card means the first one has scrolled away, so the
        // header sticks at 0. If only the heads are on screen, top stays -1 and nothing is drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == FIRST_CARD) {
                top = Math.max(0, child.getTop() - mHeaderHeight);
                break;
            } else if (position > FIRST_CARD) {
                top = 0;
                break;
            }
        }
        if (top < 0) {
            return;
        }
        mHeaderRect.set(0, top, parent.getWidth(), top + mHeaderHeight);
        c.drawRect(mHeaderRect, mBackground);
        // Puts the baseline where the middle of the glyph box, from ascent to descent, meets the
        // middle of the bar.
        float baseline = top + (mHeaderHeight - mText.descent() - mText.ascent()) / 2;
        c.drawText(mConditionName + " ▼", parent.getPaddingLeft() + mGap, baseline, mText);
    }
}
