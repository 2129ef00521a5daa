/*
 * Lays three equal-width text views in a row and fills them from a statistic response. A slot is
 * hidden when its part of the data is missing, and the remaining slots then share the width.
 */
package com.dortefen.smarthousekeeping.hychat.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.bean.footprint.TraceYesterdayStatisticResponse;

/** Yesterday's figures above the visitor list: visitors, new members and guarantee orders, each "text count". */
public class VisitorStatisticView extends LinearLayout {
    private final TextView mTotal;
    private final TextView mWlt;
    private final TextView mFwbz;

    public VisitorStatisticView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Creation order is display order: total, then wlt, then fwbz.
        mTotal = item(context);
        mWlt = item(context);
        mFwbz = item(context);
    }

    private TextView item(Context context) {
        TextView view = new TextView(context);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setData(TraceYesterdayStatisticResponse.StatisticData data) {
        show(mTotal, data.getTotal());
        show(mWlt, data.getWlt());
        show(mFwbz, data.getFwbz());
    }

    /**
     * Visibility is set on every call, so a slot hidden for missing data shows again when later
     * data has it; a text "Visitors" with count 12 shows "Visitors 12".
     */
    private static void show(TextView view, TraceYesterdayStatisticResponse.StatisticContent content) {
        view.setVisibility(content == null ? GONE : VISIBLE);
        if (content != null) {
            view.setText(content.getText() + " " + content.getCount());
        }
    }
}
