/*
 * Inflates a layout holding a description text and a tappable row, and opens the link last passed
 * to setDesc when that row is tapped. Every constructor funnels into initView, so the child views
 * and the click listener exist before any caller can reach setDesc. The listener reads jumpLink
 * only at tap time, so a later setDesc call changes where the next tap goes.
 */
package com.dortefen.smarthousekeeping.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.router.HyPageRouterUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class BusinessOpportunityCommonView extends FrameLayout {
    private final Context context;
    private TextView tv_desc;
    private TextView tv_further_improvement;
    private LinearLayout ll_further_improvement;
    private String jumpLink;
    public BusinessOpportunityCommonView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BusinessOpportunityCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BusinessOpportunityCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    private void initView() {
        // Attaching to this (third argument true) makes inflate return this FrameLayout itself, so
        // the findViewById calls below search the merged children.
        View view =  LayoutInflater.from(context).inflate(R.layout.business_opportunity_common_view, this, true);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_further_improvement = view.findViewById(R.id.tv_further_improvement);
        ll_further_improvement = view.findViewById(R.id.ll_further_improvement);
        ll_further_improvement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // jumpLink stays null until setDesc runs, so a tap before that passes null to the
                // router.
                HyPageRouterUtils.openPageByUrl(context, jumpLink, null);
            }
        });
    }

    /**
     * 设置文案
     * @param desc 描述
     * @param jumpDestinationName 跳转按钮
     * @param jumpLink 跳转链接
     *
     */
    public void setDesc(String desc, String jumpDestinationName, String jumpLink) {
        // Stored in a field rather than used here because the click listener reads it only when
        // the row is tapped.
        this.jumpLink = jumpLink;
        tv_desc.setText(desc);
        tv_further_improvement.setText(jumpDestinationName);
    }
}
