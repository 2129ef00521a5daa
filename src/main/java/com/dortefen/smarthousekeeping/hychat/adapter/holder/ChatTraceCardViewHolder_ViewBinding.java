/*
 * Binds the trace card holder's four fields, the visited text, the time, the AutoGridLayout and
 * the card's RelativeLayout, to views found in the given source view, and unbind clears them.
 * Lookups happen once, in the constructor, and unbind may run only once.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.view.AutoGridLayout;
import com.dortefen.smarthousekeeping.R;

public class ChatTraceCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind marks the bindings as cleared.
   */
  private ChatTraceCardViewHolder target;

  /**
   * Each lookup throws if its id is missing or the view has another type than the one named, so
   * the layout must hold all four views.
   */
  public ChatTraceCardViewHolder_ViewBinding(ChatTraceCardViewHolder target, View source) {
    this.target = target;

    target.tvChatcardVisited = Utils.findRequiredViewAsType(source, R.id.tv_chatcard_visited, "field 'tvChatcardVisited'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.gridTracecard = Utils.findRequiredViewAsType(source, R.id.grid_tracecard, "field 'gridTracecard'", AutoGridLayout.class);
    target.rlTraceCard = Utils.findRequiredViewAsType(source, R.id.rl_tracecard, "field 'rlTraceCard'", RelativeLayout.class);
  }

  /**
   * Drops all four view references from the holder.
   */
  @Override
  public void unbind() {
    ChatTraceCardViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.tvChatcardVisited = null;
    target.time = null;
    target.gridTracecard = null;
    target.rlTraceCard = null;
  }
}
