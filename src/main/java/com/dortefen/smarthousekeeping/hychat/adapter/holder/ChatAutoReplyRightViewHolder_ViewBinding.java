/*
 * Binds the right-side auto-reply row's views (time, head, content and title type) to fields of
 * ChatAutoReplyRightViewHolder. unbind nulls them, and it can run only once.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;

public class ChatAutoReplyRightViewHolder_ViewBinding implements Unbinder {
  private ChatAutoReplyRightViewHolder target;

  public ChatAutoReplyRightViewHolder_ViewBinding(ChatAutoReplyRightViewHolder target, View source) {
    this.target = target;

    // A view absent from source, or of another type, throws with the quoted field name.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.rightHead = Utils.findRequiredViewAsType(source, R.id.right_head, "field 'rightHead'", NetworkImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAutoReplyRightViewHolder target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.rightHead = null;
    target.tvContent = null;
    target.tvTitleType = null;
  }
}
