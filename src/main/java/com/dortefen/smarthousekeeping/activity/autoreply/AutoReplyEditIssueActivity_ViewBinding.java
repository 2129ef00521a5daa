/*
 * Binds the seven views of the issue-editing screen to the activity's fields by id, and clears
 * them again on unbind. The constructor looks up each view under the given root;
 * findRequiredViewAsType throws when a view is missing or of the wrong type, naming the field in
 * its message. unbind nulls the same fields and works only once per binding.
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

public class AutoReplyEditIssueActivity_ViewBinding implements Unbinder {
  private AutoReplyEditIssueActivity target;

  /**
   * With no root given, the search uses the activity window's decor view, so the content view must
   * already be set or every lookup fails.
   */
  public AutoReplyEditIssueActivity_ViewBinding(AutoReplyEditIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoReplyEditIssueActivity_ViewBinding(AutoReplyEditIssueActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_edit_issue, "field 'mTitleBar'", TitleBar.class);
    target.mEditQuestion = Utils.findRequiredViewAsType(source, R.id.et_issue_question, "field 'mEditQuestion'", EditText.class);
    target.mEditAnswer = Utils.findRequiredViewAsType(source, R.id.et_issue_answer, "field 'mEditAnswer'", EditText.class);
    target.mCharCount = Utils.findRequiredViewAsType(source, R.id.tv_edit_issue_answer_count, "field 'mCharCount'", TextView.class);
    target.mQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_issue_question_title, "field 'mQuestionTitle'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.bt_edit_issue_cancel, "field 'mCancel'", Button.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.bt_edit_issue_save, "field 'mSave'", Button.class);
  }

  @Override
  public void unbind() {
    AutoReplyEditIssueActivity target = this.target;
    // The first call clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so code that reads them
    // after unbind must check for null.
    target.mTitleBar = null;
    target.mEditQuestion = null;
    target.mEditAnswer = null;
    target.mCharCount = null;
    target.mQuestionTitle = null;
    target.mCancel = null;
    target.mSave = null;
  }
}
