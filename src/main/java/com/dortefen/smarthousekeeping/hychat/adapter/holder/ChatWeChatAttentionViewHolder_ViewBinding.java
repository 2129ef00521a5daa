/*
 * Binds and unbinds the single tvAttention field of ChatWeChatAttentionViewHolder. The constructor
 * throws if the layout lacks a TextView with that id.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;

public class ChatWeChatAttentionViewHolder_ViewBinding implements Unbinder {
  private ChatWeChatAttentionViewHolder target;

  public ChatWeChatAttentionViewHolder_ViewBinding(ChatWeChatAttentionViewHolder target,
      View source) {
    this.target = target;

    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  /**
   * target is cleared first, so calling unbind twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ChatWeChatAttentionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttention = null;
  }
}
