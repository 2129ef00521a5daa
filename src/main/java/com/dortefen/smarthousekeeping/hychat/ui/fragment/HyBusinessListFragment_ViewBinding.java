/*
 * Fills the view fields of a HyBusinessListFragment from its root view and clears them again. The
 * constructor looks up each view by id and casts it to the field's type. unbind nulls the same
 * fields and may be called only once.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.view.NewUserStageView;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;

/**
 * Holds the fragment only until unbind, so a null target marks bindings that are already cleared.
 */
public class HyBusinessListFragment_ViewBinding implements Unbinder {
  private HyBusinessListFragment target;

  public HyBusinessListFragment_ViewBinding(HyBusinessListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    target.rv_screen_quick = Utils.findRequiredViewAsType(source, R.id.rv_screen_quick, "field 'rv_screen_quick'", RecyclerView.class);
    // Fields taken with findRequiredView keep the plain View type, so only the view's presence is
    // checked.
    target.layout_business_list_empty = Utils.findRequiredView(source, R.id.layout_business_list_empty, "field 'layout_business_list_empty'");
    target.rv_business_list = Utils.findRequiredViewAsType(source, R.id.rv_business_list, "field 'rv_business_list'", YRecyclerView.class);
    target.ll_switch_account = Utils.findRequiredViewAsType(source, R.id.ll_switch_account, "field 'll_switch_account'", LinearLayout.class);
    target.tv_business_account_name = Utils.findRequiredViewAsType(source, R.id.tv_business_account_name, "field 'tv_business_account_name'", TextView.class);
    target.mNoInternetView = Utils.findRequiredView(source, R.id.view_no_internet, "field 'mNoInternetView'");
    target.mNoInternetRefreshView = Utils.findRequiredView(source, R.id.btn_refresh_network, "field 'mNoInternetRefreshView'");
    target.mNewUserStageView = Utils.findRequiredViewAsType(source, R.id.ll_new_user_stage, "field 'mNewUserStageView'", NewUserStageView.class);
  }

  @Override
  public void unbind() {
    HyBusinessListFragment target = this.target;
    // A second call fails with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer refers to views that are being destroyed.
    target.tv_empty_text = null;
    target.rv_screen_quick = null;
    target.layout_business_list_empty = null;
    target.rv_business_list = null;
    target.ll_switch_account = null;
    target.tv_business_account_name = null;
    target.mNoInternetView = null;
    target.mNoInternetRefreshView = null;
    target.mNewUserStageView = null;
  }
}
