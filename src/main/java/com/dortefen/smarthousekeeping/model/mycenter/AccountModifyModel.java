/*
 * Adds or edits a sub-account. initView reads the page type, the existing phone list and the
 * optional bean from the intent, then sets the title from the page type. initDataAndBindToView
 * must run after initView, since it relies on pageType and bean to prefill the fields in edit
 * mode. onClick validates the name, the phone format and, when adding, duplicates. It then posts
 * to a single endpoint for both modes and closes only when the status is "0".
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.utils.eventbus.AccountListChangeEvent;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.AccountListBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加（account_page_type 0）或修改（1，extra account_bean）子账号：姓名和手机号，
 * 保存到 slave/updateSubUser，成功后发 AccountListChangeEvent 并关闭。
 */
public class AccountModifyModel extends BaseModel implements View.OnClickListener {
    private final Activity activity;
    private EditText etName, etPhone;
    private int pageType;
    private AccountListBean bean;
    /**
     * Comma-separated phones of existing sub-accounts, read from account_phone_str. It may be
     * null, in which case the duplicate check is skipped.
     */
    private String phoneList;

    public AccountModifyModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initView() {
        etName = (EditText) activity.findViewById(R.id.et_child_account_name);
        etPhone = (EditText) activity.findViewById(R.id.et_child_account_phone);
        TextView tvSave = (TextView) activity.findViewById(R.id.tv_child_account_save);
        tvSave.setOnClickListener(this);
        // A missing extra yields 0, so the screen falls back to add mode.
        pageType = activity.getIntent().getIntExtra("account_page_type", 0);
        phoneList = activity.getIntent().getStringExtra("account_phone_str");
        bean = (AccountListBean) activity.getIntent().getSerializableExtra("account_bean");
        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.tb_child_account_modify);
        titleBar.setTitle(pageType == 1 ? "修改子账号" : "添加子账号");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, activity);
    }

    public void initDataAndBindToView() {
        if (pageType == 1 && bean != null) {
            etName.setText(bean.getName());
            etPhone.setText(bean.getPhone());
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入子账号姓名");
            return;
        }
        // matches needs the whole string to fit: exactly 11 digits starting with 1, such as
        // 13812345678. Spaces, dashes or a +86 prefix fail.
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.showShortToast("请输入正确的手机号");
            return;
        }
        // The leading comma lets the first entry be found by the same comma-wrapped search as the
        // rest. For phoneList "13800000001,13800000002," and phone 13800000002,
        // ",13800000001,13800000002," contains ",13800000002,". This check runs only in add mode
        // (pageType 0).
        if (pageType == 0 && phoneList != null && ("," + phoneList).contains("," + phone + ",")) {
            ToastUtils.showShortToast("该手机号已是子账号");
            return;
        }
        // Add and edit share this request. The id is empty when there is no bean or the bean has
        // no id, and otherwise carries the bean's id.
        OkHttpUtils.post("https://api.example/app/master/slave/updateSubUser")
                .params("id", bean == null || bean.getId() == null ? "" : bean.getId())
                .params("name", name)
                .params("phone", phone)
                .execute(new DialogCallback<TempResponse>(activity) {
                    @Override
                    public void onResponse(boolean isFromCache, TempResponse result, Request request, Response response) {
                        // Only status "0" counts as success. A null result shows a generic
                        // message, and any other status shows the server's msg while the form
                        // stays open.
                        if (result != null && "0".equals(result.getStatus())) {
                            EventBus.getDefault().post(new AccountListChangeEvent());
                            activity.finish();
                        } else {
                            ToastUtils.showShortToast(result == null ? "保存失败，请稍后再试" : result.getMsg());
                        }
                    }
                });
    }
}
