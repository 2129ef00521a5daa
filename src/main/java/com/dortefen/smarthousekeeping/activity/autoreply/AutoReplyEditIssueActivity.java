/*
 * All input arrives through newIntent's extras. The id decides add versus edit, both for the title
 * and for the endpoint. The position numbers the question title and is handed back, and the trade
 * id goes with every request. Both fields strip emoji and are capped in length as the user types,
 * and a live counter shows the answer's length after StringUtil.replaceBlank. save() checks the
 * cleaned texts and sends them; on status 0 it returns RESULT_OK with id, question, answer and
 * position, so AutoReplyRelateIssueActivity can patch its row.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.Urls;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.TaskResultResponse;
import com.dortefen.smarthousekeeping.utils.EmojiFilter;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 编辑转单问答页面：新建（无 id）或修改一条问答，保存成功后把问答交回关联问题页面
 */
public class AutoReplyEditIssueActivity extends BaseActivity {
    /**
     * These extra keys are shared with AutoReplyRelateIssueActivity, which launches this screen
     * through newIntent and reads both the result and the trade id with the same constants.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_QUESTION = "question";
    public static final String EXTRA_ANSWER = "answer";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_DISPCATE_ID = "dispcateId";

    @BindView(R.id.tb_edit_issue)
    TitleBar mTitleBar;
    @BindView(R.id.et_issue_question)
    EditText mEditQuestion;
    @BindView(R.id.et_issue_answer)
    EditText mEditAnswer;
    @BindView(R.id.tv_edit_issue_answer_count)
    TextView mCharCount;
    @BindView(R.id.tv_issue_question_title)
    TextView mQuestionTitle;
    @BindView(R.id.bt_edit_issue_cancel)
    Button mCancel;
    @BindView(R.id.bt_edit_issue_save)
    Button mSave;

    private String id;
    private String dispcateId;
    private int position;

    /**
     * The same keys come back in the result, so the caller can match the returned position to its
     * list row. A null or empty id opens the add mode.
     */
    public static Intent newIntent(Activity activity, String id, String question, String answer, int position, String dispcateId) {
        return new Intent(activity, AutoReplyEditIssueActivity.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_QUESTION, question)
                .putExtra(EXTRA_ANSWER, answer)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_DISPCATE_ID, dispcateId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply_edit_issue);
        // Binding must follow setContentView, or the @BindView fields would find no views.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra(EXTRA_ID);
        dispcateId = getIntent().getStringExtra(EXTRA_DISPCATE_ID);
        // Defaults to -1 when no position was given; initView then shows the plain "问题" title.
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        // initView and initListener run before the texts are set, so the watcher fires for the
        // loaded answer and the counter starts out correct.
        initView();
        initListener();
        mEditQuestion.setText(getIntent().getStringExtra(EXTRA_QUESTION));
        mEditAnswer.setText(getIntent().getStringExtra(EXTRA_ANSWER));
    }

    private void initView() {
        mTitleBar.setImmersive(true);
        mTitleBar.setBackgroundColor(Color.WHITE);
        mTitleBar.setTitle(TextUtils.isEmpty(id) ? "添加问答" : "编辑问答");
        mTitleBar.setTitleColor(Color.BLACK);
        mTitleBar.setDividerColor(Color.parseColor("#E0E0E4"));
        mTitleBar.setLeftImageResource(R.mipmap.title_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onBackPressed();
            }
        });
        // Positions are zero-based: position 0 shows "问题1" and position 2 shows "问题3".
        mQuestionTitle.setText(position >= 0 ? "问题" + (position + 1) : "问题");
    }

    private void initListener() {
        // The filters run in order, emoji removal first and then the cap, so 50 and 500 bound the
        // typed text.
        mEditQuestion.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(50)});
        mEditAnswer.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(500)});
        mEditAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter counts characters after replaceBlank, so it can read lower than the
                // LengthFilter's count of the raw text.
                String replace = s == null ? null : StringUtil.replaceBlank(s.toString());
                mCharCount.setText(String.format("%d/500", replace == null ? 0 : replace.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Cancel finishes without setting a result, so the caller's onActivityResult sees
                // no RESULT_OK and keeps its row as it was.
                finish();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                save();
            }
        });
    }

    private void save() {
        // Both texts are trimmed and passed through replaceBlank before any check, so the length
        // rules apply to the cleaned text, not to what the field shows.
        final String question = StringUtil.replaceBlank(mEditQuestion.getText().toString().trim());
        final String answer = StringUtil.replaceBlank(mEditAnswer.getText().toString().trim());
        if (TextUtils.isEmpty(question)) {
            ToastUtils.showShortToast("问题不能为空");
        } else if (TextUtils.isEmpty(answer)) {
            ToastUtils.showShortToast("内容不能为空");
        } else if (answer.length() < 5) {
            ToastUtils.showShortToast("内容最少5个字");
        } else if (answer.length() > 500) {
            ToastUtils.showShortToast("内容最多500个字");
        } else {
            // An empty id goes to the add endpoint with id "", and an existing id goes to the edit
            // endpoint with that id; a null trade id also becomes "".
            boolean isNew = TextUtils.isEmpty(id);
            OkHttpUtils.get(isNew ? Urls.AUTO_REPLY_QA_ADD : Urls.AUTO_REPLY_QA_EDIT)
                    .params("id", isNew ? "" : id)
                    .params("dispcateId", dispcateId == null ? "" : dispcateId)
                    .params("question", question)
                    .params("answer", answer)
                    .execute(new DialogCallback<TaskResultResponse>(AutoReplyEditIssueActivity.this) {
                        @Override
                        public void onResponse(boolean isFromCache, TaskResultResponse result, Request request, Response response) {
                            // Only status 0 counts as success. The result carries the id that came
                            // in (null for a new entry), not one from the server.
                            if (result != null && result.getStatus() == 0) {
                                ToastUtils.showShortToast("保存成功");
                                setResult(RESULT_OK, new Intent()
                                        .putExtra(EXTRA_ID, id)
                                        .putExtra(EXTRA_QUESTION, question)
                                        .putExtra(EXTRA_ANSWER, answer)
                                        .putExtra(EXTRA_POSITION, position));
                                finish();
                            } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                                ToastUtils.showShortToast(result.getMsg());
                            } else {
                                ToastUtils.showShortToast("保存失败,请稍后再试");
                            }
                        }
                    });
        }
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
