/*
 * Collects a recipient name, phone and address for a physical prize and submits them with the
 * prize's ids as an exchange request. The prize arrives as a serialized WelFareDetail extra placed
 * by newIntent, and the submit button checks the three fields before sending. On status "0" it
 * sets the flag in WelfareExchangeDialogUtil, posts ExchangeSuccessEvent on EventBus, shows a
 * toast and closes; any other outcome is shown in the exchange dialog and the form stays open.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.okhttputils.OkHttpUtils;
import com.commonhttp.callback.DialogCallback;
import com.utils.ToastUtils;
import com.utils.eventbus.ExchangeSuccessEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.welfare.WelFareDetail;
import com.dortefen.smarthousekeeping.bean.welfare.WelfareExchangeData;
import com.dortefen.smarthousekeeping.bean.welfare.WelfareExchangeResponse;
import com.dortefen.smarthousekeeping.utils.WelfareExchangeDialogUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 实物奖品的收货地址：收货人、电话、地址填好后提交兑换（app/welfare/exchange）。
 */
public class WelfareAddressActivity extends BaseActivity<BaseModel> {
    /**
     * Extra key used by both newIntent and onCreate; the two must agree.
     */
    private static final String DETAIL = "welfareDetail";
    private WelFareDetail detail;
    private EditText etName, etPhone, etAddress;

    /**
     * Start this screen through this intent so the detail sits under DETAIL; without that extra,
     * detail is null when submit reads its ids.
     */
    public static Intent newIntent(Context context, WelFareDetail detail) {
        return new Intent(context, WelfareAddressActivity.class).putExtra(DETAIL, detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_address);
        detail = (WelFareDetail) getIntent().getSerializableExtra(DETAIL);
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_welfare_address);
        titleBar.setTitle("填写收货地址");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        etName = (EditText) findViewById(R.id.et_welfare_address_name);
        etPhone = (EditText) findViewById(R.id.et_welfare_address_phone);
        etAddress = (EditText) findViewById(R.id.et_welfare_address_detail);
        findViewById(R.id.tv_welfare_address_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view goes to WmdaAgent.onViewClick before the submission runs.
                WmdaAgent.onViewClick(v);
                submit();
            }
        });
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }

    private void submit() {
        // Each value is trimmed, so a field holding only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Any blank field stops the submission with a toast and no request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast("请填写完整的收货信息");
            return;
        }
        // The activity, prize and activity-prize ids come from the detail passed in; all six
        // values travel as GET parameters.
        OkHttpUtils.get("https://api.example/app/welfare/exchange")
                .params("activityId", detail.getActivityId())
                .params("prizeId", detail.getPrizeId())
                .params("activityPrizeId", detail.getActivityPrizeId())
                .params("name", name)
                .params("phone", phone)
                .params("address", address)
                .execute(new DialogCallback<WelfareExchangeResponse>(this) {
                    @Override
                    public void onResponse(boolean isFromCache, WelfareExchangeResponse result, Request request, Response response) {
                        // A null result or missing data is treated as failure, so the dialog below
                        // may receive null data.
                        WelfareExchangeData data = result == null ? null : result.getData();
                        if (data != null && "0".equals(data.getStatus())) {
                            // The static flag is set to 1 and the event is posted, so EventBus
                            // subscribers elsewhere learn of the exchange; the flag stays 1 after
                            // this activity finishes.
                            WelfareExchangeDialogUtil.isExchange = 1;
                            EventBus.getDefault().post(new ExchangeSuccessEvent());
                            // The server's msg is shown when present, otherwise the fixed success
                            // text.
                            ToastUtils.showShortToast(TextUtils.isEmpty(data.getMsg()) ? "兑换成功" : data.getMsg());
                            finish();
                        } else {
                            // Any status other than "0", or a missing body, keeps the form open
                            // and passes data (possibly null) to the dialog with a null second
                            // argument.
                            WelfareExchangeDialogUtil.showDialog(WelfareAddressActivity.this, null, data);
                        }
                    }
                });
    }
}
