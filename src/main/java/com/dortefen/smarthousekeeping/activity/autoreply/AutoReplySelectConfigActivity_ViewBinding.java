/*
 * Binds the select-config screen's list and title bar to the activity's fields by id and nulls
 * them on unbind. Both lookups are required and type-checked, so a missing or mistyped view throws
 * when binding.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;

public class AutoReplySelectConfigActivity_ViewBinding implements Unbinder {
  private AutoReplySelectConfigActivity target;

  public AutoReplySelectConfigActivity_ViewBinding(AutoReplySelectConfigActivity target) {
    // Without an explicit root, the decor view is searched, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AutoReplySelectConfigActivity_ViewBinding(AutoReplySelectConfigActivity target,
      View source) {
    this.target = target;

    target.mXrvList = Utils.findRequiredViewAsType(source, R.id.rv_auto_reply_select_config, "field 'mXrvList'", XRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_auto_reply_select_config, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    AutoReplySelectConfigActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrvList = null;
    target.titleBar = null;
  }
}
