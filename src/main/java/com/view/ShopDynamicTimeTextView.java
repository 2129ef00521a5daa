/*
 * Lays out two text views side by side, a 22 sp day and an 11 sp month, both aligned to the
 * bottom. They are filled only through setDate and setMonth.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The date mark of a shop-dynamics row: the day large, the month small beside it.
 */
public class ShopDynamicTimeTextView extends LinearLayout {

    private final TextView mDate;
    private final TextView mMonth;

    public ShopDynamicTimeTextView(Context context) {
        this(context, null);
    }

    public ShopDynamicTimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopDynamicTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        mDate = new TextView(context);
        mDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mDate.setTextColor(Color.parseColor("#333333"));
        // Dropping the font padding lets the bottom of the large day sit close to the bottom of
        // the small month, keeping the pair level.
        mDate.setIncludeFontPadding(false);
        addView(mDate);
        mMonth = new TextView(context);
        mMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mMonth.setTextColor(Color.parseColor("#333333"));
        // Converts 3 dp to pixels by hand and truncates: at a density of 2.75 that is 8 px.
        mMonth.setPadding((int) (3 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(mMonth);
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans.
     */
    public void setDate(CharSequence date) {
        mDate.setText(date);
    }

    public void setMonth(CharSequence month) {
        mMonth.setText(month);
    }
}
