/*
 * Binds the interest shop holder's list, send and close buttons and time to views found in the
 * given source view, and unbind clears them. Lookups happen once, in the constructor, and unbind
 * may run only once.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;

public class ChatUserInterestShopViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind marks the bindings as cleared.
   */
  private ChatUserInterestShopViewHolder target;

  /**
   * Each lookup throws if its id is missing or the view has another type, so the layout must hold
   * a RecyclerView and three TextViews with these ids.
   */
  public ChatUserInterestShopViewHolder_ViewBinding(ChatUserInterestShopViewHolder target, View source) {
    this.target = target;

    target.rvContentList = Utils.findRequiredViewAsType(source, R.id.rv_contentList, "field 'rvContentList'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  /**
   * Drops all four view references from the holder.
   */
  @Override
  public void unbind() {
    ChatUserInterestShopViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.rvContentList = null;
    target.tvSend = null;
    target.tvClose = null;
    target.time = null;
  }
}
