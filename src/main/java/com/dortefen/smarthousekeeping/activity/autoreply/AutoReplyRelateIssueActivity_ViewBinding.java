/*
 * Binds the related-issue screen's list, title bar, cancel and save buttons, button container and
 * empty-data view to the activity's fields by id, and clears them on unbind. Every lookup is
 * required, so a missing id throws at bind time and names the field in its message.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;

public class AutoReplyRelateIssueActivity_ViewBinding implements Unbinder {
  private AutoReplyRelateIssueActivity target;

  public AutoReplyRelateIssueActivity_ViewBinding(AutoReplyRelateIssueActivity target) {
    // Without an explicit root, the lookups use the window's decor view, which must already hold
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AutoReplyRelateIssueActivity_ViewBinding(AutoReplyRelateIssueActivity target,
      View source) {
    this.target = target;

    target.mXrvList = Utils.findRequiredViewAsType(source, R.id.rv_relate_issue, "field 'mXrvList'", XRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_relate_issue, "field 'titleBar'", TitleBar.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.bt_relate_issue_cancel, "field 'mCancel'", Button.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.bt_relate_issue_save, "field 'mSave'", Button.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_button_container, "field 'mButtonContainer'", LinearLayout.class);
    // The empty-data view is looked up without a type check and assigned as a plain View, so any
    // view class in the layout is accepted.
    target.ivEmptyView = Utils.findRequiredView(source, R.id.view_common_dataempty, "field 'ivEmptyView'");
  }

  @Override
  public void unbind() {
    AutoReplyRelateIssueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    this.target = null;

    target.mXrvList = null;
    target.titleBar = null;
    target.mCancel = null;
    target.mSave = null;
    target.mButtonContainer = null;
    target.ivEmptyView = null;
  }
}
