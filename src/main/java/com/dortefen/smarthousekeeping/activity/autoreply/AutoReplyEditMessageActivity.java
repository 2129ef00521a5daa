/*
 * Screen for editing an auto-reply message: it shows the text passed in the intent, counts its
 * characters as the user types, and on save checks the length and sends the text with the reply's
 * id, type and state to the server. onCreate binds views, injects the intent extras, then sets up
 * the title bar, listeners and initial text, in that order. A successful save posts an
 * AutoReplyModifyEvent carrying the saved text and closes the screen.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.eventbus.AutoReplyModifyEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.TaskResultResponse;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.EmojiFilter;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改文案设置页面
 */
public class AutoReplyEditMessageActivity extends BaseActivity {

    @BindView(R.id.tb_edit_message)
    TitleBar mTitleBar;
    @BindView(R.id.et_edit_message)
    EditText mEditMessage;
    @BindView(R.id.bt_edit_message_save)
    Button mSave;
    @BindView(R.id.tv_edit_message_count)
    TextView mCharCount;

    /**
     * Assigned from the launching intent by ARouter injection; content seeds the editor, and id,
     * type and state are sent unchanged with the save request.
     */
    public String content;
    public String id;
    /**
     * type and state stay 0 when their extras are absent, and 0 is then sent to the server.
     */
    public short type;
    public short state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply_edit_message);

        ButterKnife.bind(this);
        // Injection must come before initData, which reads content.
        ARouter.getInstance().inject(this);

        initView();
        initListener();
        // initData runs after initListener, so the setText call fires the watcher and the counter
        // shows the length of the initial text at once.
        initData();
    }

    private void initView() {
        mTitleBar.setImmersive(true);
        mTitleBar.setBackgroundColor(Color.WHITE);
        mTitleBar.setTitle(HyApplicationContext.getApplication().getResources().getString(R.string.reply_msg));
        mTitleBar.setTitleColor(Color.BLACK);
        mTitleBar.setActionTextColor(getResources().getColor(R.color.common_hint));
        mTitleBar.setDividerColor(Color.parseColor("#E0E0E4"));
        mTitleBar.setLeftImageResource(R.mipmap.title_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onBackPressed();
            }
        });
    }

    private void initListener() {
        // Filters apply to setText as well as to typing, so the initial content is also cut to 500
        // characters and passed through EmojiFilter.
        mEditMessage.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(500)});

        mEditMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter uses the text after StringUtil.replaceBlank, the same measure the
                // save check uses, so it can be lower than the raw length; a null sequence counts
                // as 0.
                String replace = null;
                if (charSequence != null) {
                    replace = StringUtil.replaceBlank(charSequence.toString());
                }
                updateCharCount(replace == null ? 0 : replace.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The text is trimmed and passed through replaceBlank before the checks, so what
                // gets sent is this cleaned text, not the raw field content.
                final String message = StringUtil.replaceBlank(mEditMessage.getText().toString().trim());

                // Accepted range is 5 to 500 characters: a cleaned length of 4 shows the minimum
                // toast, and 5 goes on to the request.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast("内容不能为空");
                } else if (message.length() < 5) {
                    ToastUtils.showShortToast("内容最少5个字");
                } else if (message.length() > 500) {
                    ToastUtils.showShortToast("内容最多500个字");
                } else {
                    // The values go as query parameters of a GET request; type and state are
                    // turned into decimal strings by concatenation, e.g. 1 becomes "1".
                    OkHttpUtils.get("https://app.example/app/autoChatReply/modifyAutoReplyConfig")
                            .params("autoReplyId", id)
                            .params("type", type + "")
                            .params("state", state + "")
                            .params("text", message)
                            .execute(new DialogCallback<TaskResultResponse>(AutoReplyEditMessageActivity.this) {

                                @Override
                                public void onResponse(boolean isFromCache, TaskResultResponse resultResponse, Request request, Response response) {
                                    // Only status 0 with message exactly "success" counts as
                                    // saved. Status 0 with any other non-empty message shows that
                                    // message, and anything else, including a null response, shows
                                    // the generic failure toast.
                                    if (resultResponse != null && resultResponse.getStatus() == 0 && "success".equals(resultResponse.getMsg())) {
                                        ToastUtils.showShortToast("保存成功");
                                        // The event carries the captured local message, not the
                                        // field's current text; finish runs whether or not the
                                        // event was posted.
                                        if (mEditMessage != null) {
                                            EventBus.getDefault().post(new AutoReplyModifyEvent(message));
                                        }
                                        finish();
                                    } else if (resultResponse != null && resultResponse.getStatus() == 0 && !TextUtils.isEmpty(resultResponse.getMsg())) {
                                        ToastUtils.showShortToast(resultResponse.getMsg());
                                    } else {
                                        ToastUtils.showShortToast("保存失败,请稍后再试");
                                    }
                                }

                            });
                }
            }
        });
    }

    private void initData() {
        mEditMessage.setText(content);
    }

    /**
     * 更新当前已输入中文字的个数 最大为中文500字
     */
    private void updateCharCount(int charCount) {
        // Shows the count against the 500 limit, e.g. 12 becomes "12/500".
        mCharCount.setText(String.format("%d/500", charCount));
    }

    @Override
    public BaseModel createModel() {
        // This screen uses no model, so it returns null.
        return null;
    }
}
