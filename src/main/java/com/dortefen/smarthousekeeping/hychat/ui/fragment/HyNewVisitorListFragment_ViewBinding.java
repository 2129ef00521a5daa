/*
 * Connects the visitor list fragment's five @BindView fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.view.NewUserStageView;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;

public class HyNewVisitorListFragment_ViewBinding implements Unbinder {
  private HyNewVisitorListFragment target;

  public HyNewVisitorListFragment_ViewBinding(HyNewVisitorListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id makes it throw with the quoted field name in the
    // message, so the layout ids and the fields must match.
    target.visitorList = Utils.findRequiredViewAsType(source, R.id.xrv_visitor_list, "field 'visitorList'", YRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_footmark_empty, "field 'emptyView'");
    target.mNewUserStageView = Utils.findRequiredViewAsType(source, R.id.ll_new_user_stage, "field 'mNewUserStageView'", NewUserStageView.class);
    target.mNoInternetView = Utils.findRequiredView(source, R.id.view_no_internet, "field 'mNoInternetView'");
    target.mNoInternetRefreshView = Utils.findRequiredView(source, R.id.btn_refresh_network, "field 'mNoInternetRefreshView'");
  }

  @Override
  public void unbind() {
    HyNewVisitorListFragment target = this.target;
    // A second unbind throws; target is cleared first, so this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorList = null;
    target.emptyView = null;
    target.mNewUserStageView = null;
    target.mNoInternetView = null;
    target.mNoInternetRefreshView = null;
  }
}
