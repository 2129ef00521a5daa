/*
 * Connects ChatVisitorsFootprintViewHolder's view fields to the views in its row layout and
 * disconnects them again. The constructor looks up each id under source and writes the result
 * straight into the holder's package-private fields. unbind sets the same fields back to null. One
 * instance serves one holder and can be unbound only once.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;

public class ChatVisitorsFootprintViewHolder_ViewBinding implements Unbinder {
  private ChatVisitorsFootprintViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws, naming the field in its message, when an id is missing
   * from source or the view is not of the given class. The layout must therefore contain all seven
   * ids.
   */
  public ChatVisitorsFootprintViewHolder_ViewBinding(ChatVisitorsFootprintViewHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvNewestFootprintContent = Utils.findRequiredViewAsType(source, R.id.tv_newest_footprint_content, "field 'tvNewestFootprintContent'", TextView.class);
    target.tvFootprintUnfold = Utils.findRequiredViewAsType(source, R.id.tv_history_footprint_unfold, "field 'tvFootprintUnfold'", TextView.class);
    target.rlFootprintContainer = Utils.findRequiredViewAsType(source, R.id.rl_footprint_container, "field 'rlFootprintContainer'", RelativeLayout.class);
    target.rlNewestFootprintContainer = Utils.findRequiredViewAsType(source, R.id.rl_newest_footprint_container, "field 'rlNewestFootprintContainer'", RelativeLayout.class);
    target.rlHistoryFootprintContainer = Utils.findRequiredViewAsType(source, R.id.rl_history_footprint_container, "field 'rlHistoryFootprintContainer'", RelativeLayout.class);
    target.rvHistoryFootprintList = Utils.findRequiredViewAsType(source, R.id.rv_history_footprint_list, "field 'rvHistoryFootprintList'", RecyclerView.class);
  }

  /**
   * target is cleared before the fields, so a second unbind throws IllegalStateException instead
   * of clearing again.
   */
  @Override
  public void unbind() {
    ChatVisitorsFootprintViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.tvNewestFootprintContent = null;
    target.tvFootprintUnfold = null;
    target.rlFootprintContainer = null;
    target.rlNewestFootprintContainer = null;
    target.rlHistoryFootprintContainer = null;
    target.rvHistoryFootprintList = null;
  }
}
