/*
 * Wires the eight views of ChatWeChatBusinessOpportunityViewHolder from its row layout into the
 * holder's fields, including the NetworkImageView behind left_head, and releases them in unbind.
 * Field names differ from ids; for example, tvOrderTitle comes from tv_business_opportunity_title.
 * Renaming either side means updating this class as well.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;

public class ChatWeChatBusinessOpportunityViewHolder_ViewBinding implements Unbinder {
  private ChatWeChatBusinessOpportunityViewHolder target;

  /**
   * Each lookup throws an exception naming the field when the id is absent or the view type
   * differs. A layout mismatch therefore shows up when the holder is created rather than in
   * setData.
   */
  public ChatWeChatBusinessOpportunityViewHolder_ViewBinding(
      ChatWeChatBusinessOpportunityViewHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.leftHead = Utils.findRequiredViewAsType(source, R.id.left_head, "field 'leftHead'", NetworkImageView.class);
    target.leftName = Utils.findRequiredViewAsType(source, R.id.left_name, "field 'leftName'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_business_opportunity_title, "field 'tvOrderTitle'", TextView.class);
    target.tvCreationTime = Utils.findRequiredViewAsType(source, R.id.tv_creation_time, "field 'tvCreationTime'", TextView.class);
    target.tvBusinessOpportunityName = Utils.findRequiredViewAsType(source, R.id.tv_business_opportunity_name, "field 'tvBusinessOpportunityName'", TextView.class);
    target.tvBusinessOpportunitySource = Utils.findRequiredViewAsType(source, R.id.tv_source_of_business_opportunities, "field 'tvBusinessOpportunitySource'", TextView.class);
    target.tvOrderSearch = Utils.findRequiredViewAsType(source, R.id.tv_consult_order_search, "field 'tvOrderSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared first, so a repeated unbind throws
    // instead of silently clearing nothing.
    ChatWeChatBusinessOpportunityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.leftHead = null;
    target.leftName = null;
    target.tvOrderTitle = null;
    target.tvCreationTime = null;
    target.tvBusinessOpportunityName = null;
    target.tvBusinessOpportunitySource = null;
    target.tvOrderSearch = null;
  }
}
