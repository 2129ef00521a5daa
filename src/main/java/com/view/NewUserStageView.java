/*
 * Builds the card entirely in code: a row of three round step marks, a title, a description and a
 * full-width button, in a vertical white layout. setViewData fills these from NewUserStageData and
 * records a page-enter tracking point. It also wires the button to open the stage's jump url and
 * to record a click point for stages 0 and 1. Before setViewData runs, the card shows step 1 as
 * current and empty texts.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.huangye.hrouter.HRouter;
import com.netbean.NewUserStageData;
import com.utils.maidian.WMDAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The new-user stage card shown above the message lists until the shop has finished its first
 * steps: three step marks (stage status "0", "1" or "2" tells how many are done), the stage's
 * title and text, and a button that opens the stage's page.
 */
public class NewUserStageView extends LinearLayout {

    private static final int DONE = Color.parseColor("#FF552E");
    private static final int TODO = Color.parseColor("#AE9C97");

    private final TextView[] mSteps = new TextView[3];
    private final TextView mTitle;
    private final TextView mDesc;
    private final TextView mConfirm;

    public NewUserStageView(Context context) {
        this(context, null);
    }

    public NewUserStageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // dp truncates the scaled value, so at a density of 2.75, 15 dp gives 41 px rather than
        // 41.25.
        int pad = dp(15);
        setPadding(pad, pad, pad, pad);

        LinearLayout steps = new LinearLayout(context);
        steps.setGravity(Gravity.CENTER);
        for (int i = 0; i < mSteps.length; i++) {
            TextView step = new TextView(context);
            step.setText(String.valueOf(i + 1));
            step.setTextColor(Color.WHITE);
            step.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(dp(22), dp(22));
            lp.leftMargin = lp.rightMargin = dp(20);
            steps.addView(step, lp);
            mSteps[i] = step;
        }
        addView(steps);

        mTitle = text(context, 16, Color.parseColor("#333333"));
        addView(mTitle);
        mDesc = text(context, 13, Color.parseColor("#999999"));
        addView(mDesc);
        mConfirm = text(context, 15, Color.WHITE);
        mConfirm.setBackgroundColor(DONE);
        mConfirm.setMinHeight(dp(40));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        addView(mConfirm, lp);
        // Starts with the first step marked as current, matching stage status "0".
        showSteps(0);
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(6), 0, 0);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Marks the steps up to and including the current one (status + 1) as reached. */
    private void showSteps(int reached) {
        // Step i is coloured when i <= reached and shows a tick when i < reached. For status "1":
        // step 1 shows a tick, step 2 is orange with its number, and step 3 stays grey with "3".
        for (int i = 0; i < mSteps.length; i++) {
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(i <= reached ? DONE : TODO);
            mSteps[i].setBackground(oval);
            mSteps[i].setText(i < reached ? "✓" : String.valueOf(i + 1));
        }
    }

    /**
     * Shows the stage. sourceType names the page for the tracking points ("customer" for the
     * message lists).
     */
    public void setViewData(String sourceType, final NewUserStageData data) {
        // A null stage changes nothing and leaves whatever the card showed before.
        if (data == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("pagetype", "lbg_post_authentication");
        params.put("sourcetype", sourceType);
        String status = data.getStageStatus();
        // Only the three known statuses are parsed, so any other value, null included, cannot make
        // parseInt throw; such a value leaves the marks as they were.
        if ("0".equals(status) || "1".equals(status) || "2".equals(status)) {
            showSteps(Integer.parseInt(status));
        }
        // An empty field keeps the text already shown rather than blanking it.
        if (!TextUtils.isEmpty(data.getShopStageTitle())) {
            mTitle.setText(data.getShopStageTitle());
        }
        if (!TextUtils.isEmpty(data.getShopStageDesc())) {
            mDesc.setText(data.getShopStageDesc());
        }
        if (!TextUtils.isEmpty(data.getStageBtn())) {
            mConfirm.setText(data.getStageBtn());
        }
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url and the status are read from data at tap time, not when the card was
                // filled.
                String url = data.getStageJumpUrl();
                if (!TextUtils.isEmpty(url)) {
                    HRouter.Companion.getINSTANCE().transfer(getContext(), Uri.parse(url), null, 0, null, null);
                }
                // The same params map is reused, so a click replaces the "page_enter" actiontype
                // set below. Stage "2" or any other status opens the page but records no click
                // point.
                if ("0".equals(data.getStageStatus())) {
                    params.put("actiontype", "buttonclick_publish");
                    WMDAUtils.points(90023L, getContext(), params);
                } else if ("1".equals(data.getStageStatus())) {
                    params.put("actiontype", "buttonclick_authentication");
                    WMDAUtils.points(90024L, getContext(), params);
                }
            }
        });
        // The page-enter point is sent each time setViewData gets non-null data.
        params.put("actiontype", "page_enter");
        WMDAUtils.points(90022L, getContext(), params);
    }
}
