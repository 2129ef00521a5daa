/*
 * Turns a list of CallListVO days, each holding CallListBean calls, into plain text views stacked
 * in a vertical layout. addElement writes one title per day and one horizontal row per call. The
 * static helpers kindOf, clock and formatSeconds turn the raw string fields into the text shown.
 * Sizes and colours have defaults, so setElementText is optional.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netbean.CallListBean;
import com.netbean.CallListVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The call history of a call-detail page: one block per day (the day as its title), one row per
 * call (clock time, kind of call, length; a missed call in orange with the time it rang instead).
 * Nothing is shown until addElement() runs.
 */
public class PhoneDetailAutoListLayout extends LinearLayout {

    private static final int MISSED = Color.parseColor("#FF552E");

    private List<CallListVO> mSourceList;
    /**
     * Index 1 is for day titles and type flags, index 2 for call rows. The defaults are 12 sp,
     * grey titles and dark rows.
     */
    private int mTextSize1 = 12, mTextSize2 = 12;
    private String mTextColor1 = "#999999", mTextColor2 = "#333333";

    public PhoneDetailAutoListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PhoneDetailAutoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PhoneDetailAutoListLayout setDataSource(List<CallListVO> list) {
        mSourceList = list;
        return this;
    }

    /** Size and colour ("#RRGGBB") of the day titles, then of the call rows. */
    public PhoneDetailAutoListLayout setElementText(int textSize1, String textColor1, int textSize2, String textColor2) {
        mTextSize1 = textSize1;
        mTextColor1 = textColor1;
        mTextSize2 = textSize2;
        mTextColor2 = textColor2;
        return this;
    }

    /** Rebuilds the rows from the data source. */
    public void addElement() {
        // Rows are cleared first, so a second call redraws from the current list. A null list
        // leaves the view empty.
        removeAllViews();
        if (mSourceList == null) {
            return;
        }
        int gap = dp(10);
        for (CallListVO day : mSourceList) {
            TextView title = text(day.getDate(), mTextSize1, Color.parseColor(mTextColor1));
            title.setPadding(0, gap, 0, gap / 2);
            addView(title);
            // A day without a call list still shows its title.
            if (day.getCallItemList() == null) {
                continue;
            }
            for (CallListBean call : day.getCallItemList()) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setPadding(0, gap / 2, 0, gap / 2);
                // Type "3" marks a missed call. Its row turns orange, starts with entryTime
                // formatted as a length in place of the clock time, and gets no separate length
                // column.
                boolean missed = "3".equals(call.getType());
                // Colours are parsed for each row, so a null or malformed colour set through
                // setElementText makes addElement throw.
                int color = missed ? MISSED : Color.parseColor(mTextColor2);
                row.addView(text(missed ? formatSeconds(call.getEntryTime()) : clock(call.getCallTime()), mTextSize2, color));
                TextView kind = text(kindOf(call.getType()), mTextSize2, color);
                kind.setPadding(gap * 2, 0, 0, 0);
                row.addView(kind);
                if (!missed) {
                    TextView length = text(formatSeconds(call.getEntryTime()), mTextSize2, color);
                    length.setPadding(gap * 2, 0, 0, 0);
                    row.addView(length);
                }
                // When present, the type flag ends the row in the title colour.
                if (!TextUtils.isEmpty(call.getTypeFlag())) {
                    TextView flag = text(call.getTypeFlag(), mTextSize2, Color.parseColor(mTextColor1));
                    flag.setPadding(gap, 0, 0, 0);
                    row.addView(flag);
                }
                addView(row);
            }
        }
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Any type other than "1", "2" and "3", null included, gives an empty label.
     */
    static String kindOf(String type) {
        if ("1".equals(type)) {
            return "呼入电话";
        } else if ("2".equals(type)) {
            return "呼出电话";
        } else if ("3".equals(type)) {
            return "未接电话";
        }
        return "";
    }

    /** "HH:mm" of a time in epoch milliseconds; the text itself when it is not a number. */
    static String clock(String millis) {
        try {
            // Formats in the device's default time zone. Long.parseLong throws
            // NumberFormatException on null as well, so null gives an empty string.
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis == null ? "" : millis;
        }
    }

    /** A length in seconds as "1小时2分5秒", "1分5秒" or "0秒". */
    static String formatSeconds(String seconds) {
        long total;
        try {
            total = Long.parseLong(seconds);
        } catch (NumberFormatException e) {
            return "0秒";
        }
        // Example: 7384 gives hour 2, minute 3 (123 % 60) and second 4, so "2小时3分4秒". 3605 gives
        // "1小时0分5秒", because minutes print whenever hours do. Null or non-numeric input has
        // already returned "0秒" above.
        long hour = total / 3600, minute = total / 60 % 60, second = total % 60;
        StringBuilder text = new StringBuilder();
        if (hour != 0) {
            text.append(hour).append("小时");
        }
        if (minute != 0 || hour != 0) {
            text.append(minute).append("分");
        }
        return text.append(second).append("秒").toString();
    }
}
