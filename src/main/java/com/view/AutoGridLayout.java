/*
 * Builds a vertical stack of horizontal rows from a list of Info items, each cell holding two
 * centred texts, num above title. The setters only store values. Nothing changes on screen until
 * addElement() rebuilds every row from them.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.hychat.entity.TraceDataResponseEntity;

import java.util.List;

/**
 * A grid of figures, three to a row: each cell shows the number over its title.
 * Setters return this for chaining; call addElement last.
 */
public class AutoGridLayout extends LinearLayout {
    private static final int COLUMNS = 3;

    private List<TraceDataResponseEntity.Info> mSourceList;
    /**
     * Used as each row's height; by default rows take the height of their cells' text.
     */
    private int mElementHeight = LayoutParams.WRAP_CONTENT;
    private int mTextSize1;
    private String mTextColor1;
    private int mTextSize2;
    private String mTextColor2;

    public AutoGridLayout(Context context) {
        this(context, null);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public AutoGridLayout setDataSource(List<TraceDataResponseEntity.Info> list) {
        mSourceList = list;
        return this;
    }

    public AutoGridLayout setElementHeight(int height) {
        mElementHeight = height;
        return this;
    }

    /** Size and colour ("#RRGGBB") of the number, then of the title. */
    public AutoGridLayout setElementText(int textSize1, String textColor1, int textSize2, String textColor2) {
        mTextSize1 = textSize1;
        mTextColor1 = textColor1;
        mTextSize2 = textSize2;
        mTextColor2 = textColor2;
        return this;
    }

    public void addElement() {
        // Old rows are removed first, so calling addElement again redraws the grid rather than
        // adding to it. A null list leaves the grid empty.
        removeAllViews();
        if (mSourceList == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < mSourceList.size(); i++) {
            // A new row starts at items 0, 3, 6 and so on. With five items the second row gets two
            // cells; its weight sum stays 3, so those cells take two thirds of the width and the
            // rest stays empty.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, mElementHeight));
            }
            TraceDataResponseEntity.Info info = mSourceList.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.addView(text(info.num, mTextSize1, mTextColor1));
            cell.addView(text(info.title, mTextSize2, mTextColor2));
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private TextView text(String value, int size, String color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // Color.parseColor throws on a null or malformed colour, so setElementText must be called
        // before addElement. Text sizes left unset stay 0.
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
