/*
 * Binds the right-side shop card holder's avatar, time and auto_change_view fields to views found
 * in the given source view, and unbind clears them again. The constructor does all the lookups, so
 * they happen once, and unbind may be called only once.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;

public class ChatShopCommonCardRightViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private ChatShopCommonCardRightViewHolder target;

  /**
   * Each lookup throws if its id is missing from source or the view has another type, so a layout
   * lacking any of these three ids fails here.
   */
  public ChatShopCommonCardRightViewHolder_ViewBinding(ChatShopCommonCardRightViewHolder target, View source) {
    this.target = target;

    target.rightHead = Utils.findRequiredViewAsType(source, R.id.right_head, "field 'rightHead'", NetworkImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mAutoChangeView = Utils.findRequiredViewAsType(source, R.id.auto_change_view, "field 'mAutoChangeView'", LinearLayout.class);
  }

  /**
   * Drops the view references so the holder no longer keeps them.
   */
  @Override
  public void unbind() {
    ChatShopCommonCardRightViewHolder target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the holder's fields, so a later unbind sees null at once.
    this.target = null;

    target.rightHead = null;
    target.time = null;
    target.mAutoChangeView = null;
  }
}
