/*
 * Binds the four views of the message-editing screen (title bar, editor, save button and character
 * counter) to the activity's fields by id, and nulls them on unbind. Each lookup throws if its
 * view is missing or of the wrong type, so the layout must contain all four ids.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;

public class AutoReplyEditMessageActivity_ViewBinding implements Unbinder {
  private AutoReplyEditMessageActivity target;

  public AutoReplyEditMessageActivity_ViewBinding(AutoReplyEditMessageActivity target) {
    // Without an explicit root, the lookups use the window's decor view, which needs the content
    // view set first.
    this(target, target.getWindow().getDecorView());
  }

  public AutoReplyEditMessageActivity_ViewBinding(AutoReplyEditMessageActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_edit_message, "field 'mTitleBar'", TitleBar.class);
    target.mEditMessage = Utils.findRequiredViewAsType(source, R.id.et_edit_message, "field 'mEditMessage'", EditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.bt_edit_message_save, "field 'mSave'", Button.class);
    target.mCharCount = Utils.findRequiredViewAsType(source, R.id.tv_edit_message_count, "field 'mCharCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AutoReplyEditMessageActivity target = this.target;
    // target is cleared on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEditMessage = null;
    target.mSave = null;
    target.mCharCount = null;
  }
}
