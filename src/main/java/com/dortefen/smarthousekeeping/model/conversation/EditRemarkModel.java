/*
 * One screen edits three things, chosen by the symbol extra: the remark, the description, and, for
 * any other value, a new follow record. initData reads the extras and picks the starting text;
 * initView then puts it into the field, so initData must run first. save posts the trimmed text to
 * the endpoint for the symbol. On status "0" it posts the matching EventBus event for subscribers
 * and finishes. onBackPressed compares the field with the starting text to decide whether to ask
 * before leaving.
 */
package com.dortefen.smarthousekeeping.model.conversation;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.utils.eventbus.CallDetailDesEvent;
import com.utils.eventbus.CallDetailFollowRecordEvent;
import com.utils.eventbus.CallDetailRemarkEvent;
import com.view.base.BaseModel;
import com.view.commonview.CommonDialog;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.conversation.EditRemarkActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 编辑备注名、描述，或添加一条跟进记录（extra symbol: remark / decription / followHistory）
 */
public class EditRemarkModel extends BaseModel {
    private static final String REMARK = "remark";
    /**
     * Must equal the symbol extra exactly as the caller sends it.
     */
    private static final String DESCRIPTION = "decription";

    private final EditRemarkActivity context;
    private TitleBar tbEdit;
    private EditText etEdit;
    private Button btSave;
    private CommonDialog quitDialog;

    private String phoneNum;
    private String callId;
    private String symbol;
    private String originText;

    public EditRemarkModel(EditRemarkActivity context) {
        this.context = context;
    }

    public void initData(Intent intent) {
        phoneNum = intent.getStringExtra("phone");
        callId = intent.getStringExtra("id");
        symbol = intent.getStringExtra("symbol");
        if (REMARK.equals(symbol)) {
            originText = intent.getStringExtra("editRemark");
        } else if (DESCRIPTION.equals(symbol)) {
            originText = intent.getStringExtra("editDes");
        } else {
            originText = intent.getStringExtra("editfollowHistory");
        }
        // An absent extra becomes "", so initView and onBackPressed use originText without a null
        // check.
        if (originText == null) {
            originText = "";
        }
    }

    @Override
    public void initView() {
        tbEdit = context.findViewById(R.id.tb_phonedetail_desc);
        etEdit = context.findViewById(R.id.et_phonedetail_desc);
        btSave = context.findViewById(R.id.bt_phonedetail_desc_save);
        etEdit.setText(originText);
        // Puts the cursor after the last character, so typing appends.
        etEdit.setSelection(originText.length());
    }

    public void setTitleBar() {
        tbEdit.setImmersive(true);
        tbEdit.setBackgroundColor(Color.WHITE);
        tbEdit.setLeftImageResource(R.mipmap.title_back);
        // The title follows the same three-way choice as initData and save.
        tbEdit.setTitle(REMARK.equals(symbol) ? "备注名" : DESCRIPTION.equals(symbol) ? "描述" : "添加跟进记录");
        tbEdit.setTitleColor(Color.BLACK);
        tbEdit.setDividerColor(Color.parseColor("#E0E0E4"));
    }

    @Override
    public void setListener() {
        tbEdit.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onBackPressed();
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Trimmed before saving, so text made only of spaces counts as empty.
                save(etEdit.getText().toString().trim());
            }
        });
    }

    /**
     * 备注名、描述可以清空；跟进记录不能为空
     */
    private void save(String text) {
        String url;
        // final because the response callback posts it after save has returned.
        final Object event;
        if (REMARK.equals(symbol)) {
            url = "https://hy-api.example/app/contacts/saveRemark";
            event = new CallDetailRemarkEvent();
        } else if (DESCRIPTION.equals(symbol)) {
            url = "https://hy-api.example/app/contacts/saveDescription";
            event = new CallDetailDesEvent();
        } else {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShortToast("请输入跟进内容");
                return;
            }
            url = "https://hyapp.example/app/contacts/addFollowRecord";
            event = new CallDetailFollowRecordEvent();
        }
        // All three kinds send the same fields: id and phone from the intent extras, and content
        // as typed.
        OkHttpUtils.post(url)
                .params("id", callId)
                .params("phone", phoneNum)
                .params("content", text)
                .execute(new DialogCallback<TempResponse>(context) {
                    @Override
                    public void onResponse(boolean isFromCache, TempResponse tempResponse, Request request, Response response) {
                        // Success here means status "0". Otherwise the server's msg is shown when
                        // it has one, else a fixed message, and the screen stays open.
                        if (tempResponse != null && "0".equals(tempResponse.getStatus())) {
                            ToastUtils.showShortToast("保存成功");
                            // The event is posted before finish, so subscribers receive it while
                            // this screen still exists.
                            EventBus.getDefault().post(event);
                            context.finish();
                        } else {
                            ToastUtils.showShortToast(tempResponse != null && !TextUtils.isEmpty(tempResponse.getMsg())
                                    ? tempResponse.getMsg() : "保存失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * 内容改过时先确认放弃编辑
     */
    public void onBackPressed() {
        // Compares the untrimmed field with the starting text, so added trailing spaces count as a
        // change here even though save would trim them.
        if (originText.equals(etEdit.getText().toString())) {
            context.finish();
            return;
        }
        // Dismisses a dialog left from an earlier back press, so only one is shown.
        destroyDialog();
        quitDialog = new CommonDialog(context);
        quitDialog.setTitle("放弃本次编辑？");
        quitDialog.setBtnSureText("放弃");
        quitDialog.setBtnSureColor(R.color.common_text_orange);
        quitDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                quitDialog.dismiss();
                context.finish();
            }

            @Override
            public void onDialogClickCancel() {
                quitDialog.dismiss();
            }
        });
        quitDialog.show();
    }

    public void destroyDialog() {
        // Does nothing if no dialog was made or it is already closed.
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
    }
}
