/*
 * Binds the left-side auto-reply row's views to fields of ChatAutoReplyLeftViewHolder. Each
 * required view must exist in source with the stated type. unbind clears the fields again and may
 * run only once.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;

public class ChatAutoReplyLeftViewHolder_ViewBinding implements Unbinder {
  private ChatAutoReplyLeftViewHolder target;

  public ChatAutoReplyLeftViewHolder_ViewBinding(ChatAutoReplyLeftViewHolder target, View source) {
    this.target = target;

    // Any missing or wrongly typed view throws at this point, with the quoted field name in the
    // message.
    target.leftHead = Utils.findRequiredViewAsType(source, R.id.left_head, "field 'leftHead'", NetworkImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.leftName = Utils.findRequiredViewAsType(source, R.id.left_name, "field 'leftName'", TextView.class);
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAutoReplyLeftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call sees null and throws.
    this.target = null;

    target.leftHead = null;
    target.time = null;
    target.leftName = null;
    target.tvTitleType = null;
    target.tvContent = null;
  }
}
