/*
 * Binds the views of the sent-voice row to fields of ChatAudioRightViewHolder and releases them
 * again. The constructor finds each view by id in the given root and assigns it. unbind nulls the
 * same fields and can run only once per binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;

public class ChatAudioRightViewHolder_ViewBinding implements Unbinder {
  private ChatAudioRightViewHolder target;

  public ChatAudioRightViewHolder_ViewBinding(ChatAudioRightViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field in quotes if the view is missing or of
    // the wrong type, so a layout change surfaces at bind time.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.rightHead = Utils.findRequiredViewAsType(source, R.id.right_head, "field 'rightHead'", NetworkImageView.class);
    target.playImg = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'playImg'", ImageView.class);
    target.playImgLayout = Utils.findRequiredViewAsType(source, R.id.play_img_layout, "field 'playImgLayout'", RelativeLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'status'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.send_progress, "field 'progress'", ProgressBar.class);
    target.rightFailedSend = Utils.findRequiredViewAsType(source, R.id.right_failed_send, "field 'rightFailedSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatAudioRightViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding keeps no reference to
    // the holder.
    this.target = null;

    // The fields are nulled so that the holder no longer keeps views of the released layout.
    target.time = null;
    target.rightHead = null;
    target.playImg = null;
    target.playImgLayout = null;
    target.status = null;
    target.duration = null;
    target.progress = null;
    target.rightFailedSend = null;
  }
}
