/*
 * Binds the system tip holder's tip text and time fields to views found in the given source view,
 * and unbind clears them. Both lookups happen once, in the constructor.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;

public class ChatSystemTipViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind marks the bindings as cleared.
   */
  private ChatSystemTipViewHolder target;

  /**
   * Each lookup throws if its id is missing or the view is not a TextView.
   */
  public ChatSystemTipViewHolder_ViewBinding(ChatSystemTipViewHolder target, View source) {
    this.target = target;

    target.tvSystemTip = Utils.findRequiredViewAsType(source, R.id.tv_system_tip, "field 'tvSystemTip'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException instead of doing nothing.
   */
  @Override
  public void unbind() {
    ChatSystemTipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the next unbind sees the bindings as gone.
    this.target = null;

    target.tvSystemTip = null;
    target.time = null;
  }
}
