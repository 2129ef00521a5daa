/*
 * Looks up the views of WelfareDetailActivity and stores each one in a field of the activity, then
 * clears those fields again on unbind. The constructor is the binding step: every lookup is
 * required, so it must run after the activity's layout is set. unbind reverses it and may run only
 * once. Between the two calls the binding holds the activity in target.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.view.anchor.ObservableScrollView;
import com.view.rollerview.RollPagerView;
import com.dortefen.smarthousekeeping.R;

/**
 * Implementing Unbinder lets the owner release every bound view through a single call.
 */
public class WelfareDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that as its
     * already-cleared marker.
     */
    private WelfareDetailActivity target;

    /**
     * The whole window is the search root here, so the activity's content view must already be
     * inflated.
     */
    public WelfareDetailActivity_ViewBinding(WelfareDetailActivity target) {
        // Binds against the window's decor view when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every field is assigned here in sequence; because each lookup is required, the first missing
     * view aborts binding and the fields after it stay unset.
     */
    public WelfareDetailActivity_ViewBinding(WelfareDetailActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or has a different view type.
        target.llWelfareDetailDescPic = Utils.findRequiredViewAsType(source, R.id.ll_welfare_detail_desc_pic, "field 'llWelfareDetailDescPic'", LinearLayout.class);
        // The quoted string names the field in the error message, so it should change along with
        // the field when the field is renamed.
        target.llWelfareDetailDesc = Utils.findRequiredViewAsType(source, R.id.ll_welfare_detail_desc, "field 'llWelfareDetailDesc'", LinearLayout.class);
        target.rlWelfareExchangeDetail = Utils.findRequiredViewAsType(source, R.id.rl_welfare_detail_exchange_detail, "field 'rlWelfareExchangeDetail'", RelativeLayout.class);
        target.rlWelfareDetailPic = Utils.findRequiredViewAsType(source, R.id.rl_welfare_detail_pic, "field 'rlWelfareDetailPic'", RelativeLayout.class);
        target.ivWelfareDetailCancel = Utils.findRequiredViewAsType(source, R.id.iv_welfare_detail_cancel, "field 'ivWelfareDetailCancel'", ImageView.class);
        target.tvWelfareDetailCenter = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_center, "field 'tvWelfareDetailCenter'", TextView.class);
        target.ivWelfareDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_welfare_detail_share, "field 'ivWelfareDetailShare'", ImageView.class);
        target.rlTbWelfareDetail = Utils.findRequiredViewAsType(source, R.id.rl_tb_welfare_detail, "field 'rlTbWelfareDetail'", RelativeLayout.class);
        // Bound as plain View, so the divider may be any view class in the layout.
        target.dividerWelfareDetail = Utils.findRequiredViewAsType(source, R.id.divider_welfare_detail, "field 'dividerWelfareDetail'", View.class);
        target.tvWelfareDetailState = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_state, "field 'tvWelfareDetailState'", TextView.class);
        target.tvWelfareDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_price, "field 'tvWelfareDetailPrice'", TextView.class);
        target.tvWelfareDetailExchange = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_exchange, "field 'tvWelfareDetailExchange'", TextView.class);
        // Two separate tab layouts are bound, an outside one and an inside one, and both ids must
        // exist in the layout.
        target.tlWelfareDetailOutsideTab = Utils.findRequiredViewAsType(source, R.id.tl_welfare_detail_outside_tab, "field 'tlWelfareDetailOutsideTab'", TabLayout.class);
        target.tlWelfareDetailInsideTab = Utils.findRequiredViewAsType(source, R.id.tl_welfare_detail_inside_tab, "field 'tlWelfareDetailInsideTab'", TabLayout.class);
        target.vWelfareDetailOutsideTabLine = Utils.findRequiredViewAsType(source, R.id.v_welfare_detail_outside_tab_line, "field 'vWelfareDetailOutsideTabLine'", View.class);
        target.rlWelfareDetailBottomTab = Utils.findRequiredViewAsType(source, R.id.rl_welfare_detail_bottom_tab, "field 'rlWelfareDetailBottomTab'", RelativeLayout.class);
        // RollPagerView and ObservableScrollView are project view classes, so the layout has to
        // declare these classes for the typed lookup to succeed.
        target.rpvWelfareDetail = Utils.findRequiredViewAsType(source, R.id.rpv_welfare_detail, "field 'rpvWelfareDetail'", RollPagerView.class);
        target.slWelfareDetail = Utils.findRequiredViewAsType(source, R.id.sl_welfare_detail, "field 'slWelfareDetail'", ObservableScrollView.class);
        target.tvWelfareDetailExchangeDesc = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_exchange_desc, "field 'tvWelfareDetailExchangeDesc'", TextView.class);
        target.tvWelfareDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_desc, "field 'tvWelfareDetailDesc'", TextView.class);
        target.tvWelfareDetailCateCityTime = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_cate_city_time, "field 'tvWelfareDetailCateCityTime'", TextView.class);
        target.tvWelfareDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_title, "field 'tvWelfareDetailTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so the field clearing below still reaches the
        // activity after this.target is nulled.
        WelfareDetailActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target here is what makes any later unbind() throw.
        this.target = null;

        // Every field set in the constructor is cleared, so the activity keeps no view references
        // after unbind; a field added to the constructor needs a matching line here.
        target.llWelfareDetailDescPic = null;
        target.llWelfareDetailDesc = null;
        target.rlWelfareExchangeDetail = null;
        target.rlWelfareDetailPic = null;
        target.ivWelfareDetailCancel = null;
        target.tvWelfareDetailCenter = null;
        target.ivWelfareDetailShare = null;
        target.rlTbWelfareDetail = null;
        target.dividerWelfareDetail = null;
        target.tvWelfareDetailState = null;
        target.tvWelfareDetailPrice = null;
        target.tvWelfareDetailExchange = null;
        target.tlWelfareDetailOutsideTab = null;
        target.tlWelfareDetailInsideTab = null;
        target.vWelfareDetailOutsideTabLine = null;
        target.rlWelfareDetailBottomTab = null;
        target.rpvWelfareDetail = null;
        target.slWelfareDetail = null;
        target.tvWelfareDetailExchangeDesc = null;
        target.tvWelfareDetailDesc = null;
        target.tvWelfareDetailCateCityTime = null;
        target.tvWelfareDetailTitle = null;
    }
}
