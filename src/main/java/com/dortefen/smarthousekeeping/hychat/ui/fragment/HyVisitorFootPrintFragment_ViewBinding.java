/*
 * Binds the fragment's yesterday summary texts, two tab labels with their indicator views and
 * containers, and the pager into its fields, and releases them in unbind. Every view is required,
 * so a layout missing any of these ids fails when the binding is constructed.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.ui.NoSwipeViewPager;

/**
 * Keeps the target only between construction and unbind.
 */
public class HyVisitorFootPrintFragment_ViewBinding implements Unbinder {
  private HyVisitorFootPrintFragment target;

  public HyVisitorFootPrintFragment_ViewBinding(HyVisitorFootPrintFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view's class does not match, with the
    // field name in the message, so layout and field changes must go together.
    target.rlYesterdayInfo = Utils.findRequiredViewAsType(source, R.id.rl_yesterday_info, "field 'rlYesterdayInfo'", RelativeLayout.class);
    target.tvLocationCategory = Utils.findRequiredViewAsType(source, R.id.tv_location_category, "field 'tvLocationCategory'", TextView.class);
    target.tvVisitorNum = Utils.findRequiredViewAsType(source, R.id.tv_visitor_num, "field 'tvVisitorNum'", TextView.class);
    target.tvChanceNum = Utils.findRequiredViewAsType(source, R.id.tv_chance_num, "field 'tvChanceNum'", TextView.class);
    target.tvVisitors = Utils.findRequiredViewAsType(source, R.id.tv_visitors, "field 'tvVisitors'", TextView.class);
    target.tvChances = Utils.findRequiredViewAsType(source, R.id.tv_chances, "field 'tvChances'", TextView.class);
    // The two indicators are bound without a cast, so any view type satisfies them.
    target.indicatorVisitors = Utils.findRequiredView(source, R.id.view_visitors, "field 'indicatorVisitors'");
    target.indicatorChances = Utils.findRequiredView(source, R.id.view_chances, "field 'indicatorChances'");
    // Cast to NoSwipeViewPager; a plain ViewPager in the layout would fail here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_visitors_footprint, "field 'viewPager'", NoSwipeViewPager.class);
    target.mRlVisitorsContainer = Utils.findRequiredViewAsType(source, R.id.rl_visitors_container, "field 'mRlVisitorsContainer'", RelativeLayout.class);
    target.mRlChancesContainer = Utils.findRequiredViewAsType(source, R.id.rl_chances_container, "field 'mRlChancesContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HyVisitorFootPrintFragment target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the order they were set, so after unbind the fragment refers to none of
    // these views.
    target.rlYesterdayInfo = null;
    target.tvLocationCategory = null;
    target.tvVisitorNum = null;
    target.tvChanceNum = null;
    target.tvVisitors = null;
    target.tvChances = null;
    target.indicatorVisitors = null;
    target.indicatorChances = null;
    target.viewPager = null;
    target.mRlVisitorsContainer = null;
    target.mRlChancesContainer = null;
  }
}
