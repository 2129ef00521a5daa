/*
 * Binds the auto-message row's views (time, tips, quick-message area and divider) to fields of
 * ChatAutoMessageViewHolder. unbind clears them, and it can run only once.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;

public class ChatAutoMessageViewHolder_ViewBinding implements Unbinder {
  private ChatAutoMessageViewHolder target;

  public ChatAutoMessageViewHolder_ViewBinding(ChatAutoMessageViewHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mTVTips = Utils.findRequiredViewAsType(source, R.id.tv_talk_tips, "field 'mTVTips'", TextView.class);
    target.mLLQuickMessagebg = Utils.findRequiredViewAsType(source, R.id.ll_quicklist_content, "field 'mLLQuickMessagebg'", LinearLayout.class);
    // The divider needs no type check because its field is a plain View.
    target.mVDivider = Utils.findRequiredView(source, R.id.v_talk_divider, "field 'mVDivider'");
  }

  @Override
  public void unbind() {
    ChatAutoMessageViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.mTVTips = null;
    target.mLLQuickMessagebg = null;
    target.mVDivider = null;
  }
}
