/*
 * Shows one column's options at a time as a white list over a shade that fills the whole view.
 * setFilterList must come before chose: it sets the columns and resets every column's pick to
 * position 0. chose rebuilds the rows each time a column opens. The row handlers and hide share
 * mSelected and mShownColumn: a pick stores its position for the open column, closes the
 * drop-down, then reports a copy of all picks. hide calls the clear-tab listener only when the
 * view was visible, so repeated closes report once.
 */
package com.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down filter over a list: one column of options per filter. {@link #chose(int)} opens a
 * column's options or closes them when open. Picking an option closes the drop-down and reports the
 * picked position of every column; closing it without a pick (a tap on the shade) or after a pick
 * tells the {@link OnClearTabListener}.
 */
public class FilterView extends FrameLayout {

    private final LinearLayout mOptions;
    /**
     * Indexed by column. setFilterList swaps in the caller's list as the new value.
     */
    private List<List<FilterBean>> mFilterList = new ArrayList<>();
    /**
     * The picked position of each column, kept the same length as mFilterList by setFilterList; 0
     * is the first option.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    /**
     * Stays -1 while closed; otherwise it is the column whose rows are in mOptions.
     */
    private int mShownColumn = -1;
    private OnItemClickListener mItemClickListener;
    private OnClearTabListener mClearTabListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view's own background is the shade around the option list; mOptions paints white
        // over its part.
        setBackgroundColor(Color.parseColor("#80000000"));
        mOptions = new LinearLayout(context);
        mOptions.setOrientation(LinearLayout.VERTICAL);
        mOptions.setBackgroundColor(Color.WHITE);
        // Being clickable, the list takes taps that miss every row, so they don't reach the
        // shade's hide listener.
        mOptions.setClickable(true);
        addView(mOptions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        setVisibility(GONE);
    }

    /** The options of each column; the titles are not shown here (the caller draws its own tabs). */
    public void setFilterList(List<List<FilterBean>> filterList, List<String> titles) {
        // A null list gives zero columns, so chose then ignores every column.
        mFilterList = filterList == null ? new ArrayList<List<FilterBean>>() : filterList;
        // Every pick goes back to position 0, even when the same list is passed again.
        mSelected.clear();
        for (int i = 0; i < mFilterList.size(); i++) {
            mSelected.add(0);
        }
    }

    /** Opens the column's options, or closes the drop-down when that column is open. */
    public void chose(int column) {
        // Tapping the open column again closes it. This test comes before the range check.
        if (isFilterVisible() && mShownColumn == column) {
            hide();
            return;
        }
        // An out-of-range column changes nothing, and any column already open stays open.
        if (column < 0 || column >= mFilterList.size()) {
            return;
        }
        mShownColumn = column;
        // Rows are rebuilt on every open so their colours follow the latest picks.
        mOptions.removeAllViews();
        List<FilterBean> beans = mFilterList.get(column);
        for (int i = 0; i < beans.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(beans.get(i).getContent());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER_VERTICAL);
            // 15 dp in pixels, for example 45 px at density 3; the cast truncates any fraction.
            int pad = (int) (15 * getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            // After position 2 is picked in column 1, reopening column 1 colours its third row and
            // leaves the others grey.
            item.setTextColor(mSelected.get(column) == i ? Color.parseColor("#FF552E") : Color.parseColor("#333333"));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows exist only while their column is shown, so mShownColumn at tap time is
                    // the column they were built for.
                    mSelected.set(mShownColumn, position);
                    // Hiding comes first, so the clear-tab listener runs before the item listener,
                    // and the view is already closed when the item listener runs.
                    hide();
                    if (mItemClickListener != null) {
                        // A copy, so the listener can keep or change it without touching
                        // mSelected; with two columns, picking position 3 in column 1 reports [0,
                        // 3].
                        mItemClickListener.onClick(new ArrayList<>(mSelected));
                    }
                }
            });
            mOptions.addView(item);
        }
        setVisibility(VISIBLE);
    }

    private void hide() {
        // Read before GONE is set, so only a close of a visible view is reported.
        boolean wasVisible = isFilterVisible();
        setVisibility(GONE);
        // Reset so the next chose of the same column opens it instead of toggling it shut.
        mShownColumn = -1;
        if (wasVisible && mClearTabListener != null) {
            mClearTabListener.onClick();
        }
    }

    public boolean isFilterVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnClearTabListener(OnClearTabListener listener) {
        mClearTabListener = listener;
    }

    public interface OnItemClickListener {
        /** The picked position of each column. */
        void onClick(List<Integer> positions);
    }

    public interface OnClearTabListener {
        void onClick();
    }
}
