/*
 * Drives a phone-binding screen: it loads the explanation items and a prefilled phone number from
 * the verifyphone render endpoint, keeps the phone field formatted as "XXX XXXX XXXX", runs a
 * 60-second countdown on the code button, and submits the phone and code, moving to
 * GrabAndOrderActivity on success. The activity must call initView before setTitleBar, setListener
 * and initData, because those methods use the views it looks up. Text watchers on both fields
 * recompute canClickVerifyBtn, and the submit click checks that flag. verifyPhone carries the
 * number from the code request to the submit, while countDownHandler and countDownTime drive the
 * button's countdown.
 */
package com.ixralia.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.ixralia.R;
import com.ixralia.activity.GrabAndOrderActivity;
import com.ixralia.activity.OrderBindPhoneActivity;
import com.ixralia.adapter.ExplainMessageAdapter;
import com.ixralia.bean.VerifyPhoneResponse;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 绑定手机号
 */
public class OrderBindPhoneModel extends BaseModel {

    private final OrderBindPhoneActivity context;
    private EditText et_bind_phone_num;
    private EditText et_bind_verification_num;
    private TextView tv_bind_get_verification;
    private TextView tv_bind_phone_immediately;
    /**
     * True only while the phone field holds 13 characters and the code field is non-empty;
     * changeVerifyBtnState sets it and the submit click reads it.
     */
    private boolean canClickVerifyBtn = false;
    /**
     * Seconds left on the code button; each code request resets it to 60, and each countdown tick
     * lowers it by one until it goes below zero.
     */
    private int countDownTime = 60;
    /**
     * Message code posted to countDownHandler for each countdown tick.
     */
    private static final int countDownMsg = 101;

    private RecyclerView rv_bind_phone_explain;
    private ArrayList<String> explainMsg;
    private ExplainMessageAdapter explainAdapter;
    /**
     * Digits-only phone number sent with the last code request; the submit sends this value, not
     * what the phone field holds at submit time.
     */
    private String verifyPhone;
    private TitleBar tb_order_bind;

    public OrderBindPhoneModel(OrderBindPhoneActivity context) {
        this.context = context;
    }

    public void initView() {
        tb_order_bind = context.findViewById(R.id.tb_order_bind);
        et_bind_phone_num = context.findViewById(R.id.et_bind_phone_num);
        et_bind_verification_num = context.findViewById(R.id.et_bind_verification_num);
        tv_bind_get_verification = context.findViewById(R.id.tv_bind_get_verification);
        tv_bind_phone_immediately = context.findViewById(R.id.tv_bind_phone_immediately);
        rv_bind_phone_explain = context.findViewById(R.id.rv_bind_phone_explain);
    }

    public void setTitleBar() {
        tb_order_bind.setImmersive(true);
        tb_order_bind.setBackgroundColor(Color.WHITE);
        tb_order_bind.setLeftImageResource(R.mipmap.title_back);
        tb_order_bind.setTitle("抢单");
        tb_order_bind.setTitleColor(Color.BLACK);
    }

    public void setListener() {
        tb_order_bind.setLeftClickListener(new OnBackClickListener());
        et_bind_phone_num.addTextChangedListener(new OnPhoneNumChangeListener());
        et_bind_verification_num.addTextChangedListener(new OnVerifyCodeChangeListener());
        tv_bind_get_verification.setOnClickListener(new OnGetVertifyCodeListener());
        tv_bind_phone_immediately.setOnClickListener(new OnVertifyImmediately());
    }

    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_bind_phone_explain.setLayoutManager(layoutManager);
        explainMsg = new ArrayList<>();
        explainAdapter = new ExplainMessageAdapter(context, explainMsg);
        rv_bind_phone_explain.setAdapter(explainAdapter);

        // The response goes to getVerifyData, which fills explainMsg and prefills the phone field.
        OkHttpUtils.get("https://app-service.example/app/ixralia/verifyphone/render")
                .execute(new getVerifyData(context, false));
    }

    private class OnBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            context.onBackPressed();
        }
    }

    private class OnPhoneNumChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Formatting runs first, so the button state is judged on the text after any space has
            // been added or removed.
            formatPhoneNum(s, before, count);
            changeVerifyBtnState();
        }

        /**
         * Keeps the input as "XXX XXXX XXXX" (13 characters) by rewriting the field; before <
         * count means characters were added and before > count means characters were removed. Each
         * setText here fires this watcher again, and that nested call finds nothing to change,
         * e.g. once "138" becomes "138 " its length is 4.
         */
        private void formatPhoneNum(CharSequence s, int before, int count) {
            String changePhone;
            String result = s.toString();
            // Longer text, such as a paste, is cut to 13 characters and the cursor is put at the
            // end.
            if (result.length() > 13) {
                String abbrPhone = result.substring(0, 13);
                et_bind_phone_num.setText(abbrPhone);
                et_bind_phone_num.setSelection(13);
            } else if ((result.length() == 3 || result.length() == 8) &&
                    result.charAt(result.length() - 1) != ' ' &&
                    before < count) {
                // Typing the 3rd or 8th character adds the space: "138" becomes "138 " and "138
                // 1234" becomes "138 1234 ".
                changePhone = result + " ";
                et_bind_phone_num.setText(changePhone);
                et_bind_phone_num.setSelection(changePhone.length());
            } else if ((result.length() == 3 || result.length() == 8) &&
                    result.charAt(result.length() - 1) != ' ' &&
                    before > count) {
                // When a deletion leaves 3 or 8 characters with no trailing space, the last
                // character is dropped as well: backspacing the space in "138 " leaves "138",
                // which then becomes "13".
                changePhone = result.substring(0, result.length() - 1);
                et_bind_phone_num.setText(changePhone);
                et_bind_phone_num.setSelection(changePhone.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class OnVerifyCodeChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The code field is not formatted, so any edit just rechecks whether submit is
            // enabled.
            changeVerifyBtnState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 获取验证码按钮点击事件
     */
    private class OnGetVertifyCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // The button is disabled and the countdown starts before the request is sent;
            // updateCountDownView makes it clickable again only after countDownTime drops below
            // zero.
            countDownTime = 60;
            tv_bind_get_verification.setClickable(false);
            countDownHandler.sendEmptyMessage(countDownMsg);
            // The formatting spaces are stripped, so "138 1234 5678" is sent as eleven digits with
            // no spaces.
            String phoneNum = et_bind_phone_num.getText().toString().trim().replace(" ", "");
            verifyPhone = phoneNum;
            // getVertifyCode handles the response, and its onResponse does nothing, so only the
            // countdown reflects this request.
            OkHttpUtils.get("https://app-service.example/app/global/sendcode")
                    .params("phone", phoneNum)
                    .execute(new getVertifyCode(context, false));
        }
    }

    private class OnVertifyImmediately implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // Clicks while the button is gray are ignored and give no feedback.
            if (canClickVerifyBtn) {
                // The check uses the current field text with spaces removed, while the request
                // below sends verifyPhone.
                if (verifyPhoneNumLegal()) {
                    String verifyCode = et_bind_verification_num.getText().toString().trim().replace(" ", "");
                    // This is the only request of the three that passes true as the dialog flag;
                    // verifySubmit handles the result.
                    OkHttpUtils.get("https://app-service.example/app/ixralia/verifyphone/submit")
                            .params("phone", verifyPhone)
                            .params("code", verifyCode)
                            .execute(new verifySubmit(context, true));
                } else {
                    ToastUtils.showShortToast("请输入正确的手机号！");
                }
            }
        }
    }

    /**
     * Thirteen characters is a fully formatted 11-digit number. The button turns red and clickable
     * only when that holds and a code has been entered, and it turns gray otherwise.
     */
    private void changeVerifyBtnState() {
        if (et_bind_phone_num.getText().toString().length() == 13 && !"".equals(et_bind_verification_num.getText().toString())) {
            tv_bind_phone_immediately.setBackgroundResource(R.drawable.bg_bind_phone_red);
            canClickVerifyBtn = true;
        } else {
            tv_bind_phone_immediately.setBackgroundResource(R.drawable.bg_bind_phone_gray);
            canClickVerifyBtn = false;
        }
    }

    private boolean verifyPhoneNumLegal() {
        String phoneNum = et_bind_phone_num.getText().toString().trim().replace(" ", "");
        return StringUtil.isMobileNO(phoneNum);
    }

    /**
     * Runs once per tick. While countDownTime is 0 or more, it shows text such as "60s", with the
     * number styled by VertifyPhoneNum and the trailing "s" by VertifyPhoneSecond, then decrements
     * the counter. This shows 60 down to 0 over 61 ticks.
     */
    private void updateCountDownView() {
        if (countDownTime >= 0) {
            SpannableString spanString = new SpannableString(countDownTime + "s");
            spanString.setSpan(new TextAppearanceSpan(context, R.style.VertifyPhoneNum),
                    0, spanString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new TextAppearanceSpan(context, R.style.VertifyPhoneSecond),
                    spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_bind_get_verification.setText(spanString);
            countDownTime--;

        } else {
            // The handler queues the next tick before calling updateCountDownView, so that pending
            // message has to be removed here to stop the loop.
            countDownHandler.removeMessages(countDownMsg);
            tv_bind_get_verification.setText("重新发送");
            tv_bind_get_verification.setClickable(true);
        }
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the model. Each
     * countDownMsg reposts itself one second later and then updates the button.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == countDownMsg) {
                sendEmptyMessageDelayed(countDownMsg, 1000);
                updateCountDownView();
            }
        }
    };

    /**
     * Drops pending ticks so that no countdown update runs after the screen goes away.
     */
    public void onDestroy() {
        countDownHandler.removeMessages(countDownMsg);
        countDownHandler = null;
    }

    /**
     * Callback for the send-code request; the response is not used.
     */
    private class getVertifyCode extends DialogCallback<TempResponse> {

        public getVertifyCode(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, TempResponse tempResponse, Request request, Response response) {

        }
    }

    private class getVerifyData extends DialogCallback<VerifyPhoneResponse> {

        public getVerifyData(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, VerifyPhoneResponse verifyPhoneResponse, Request request, Response response) {
            // A null response or null data leaves the explanation list and the phone field as they
            // were.
            if (verifyPhoneResponse != null && verifyPhoneResponse.getData() != null) {
                String phone = verifyPhoneResponse.getData().getPhone();
                // explainMsg is the list the adapter was given in initData, so adding to it and
                // then notifying is what shows the text; items are appended, not replaced.
                explainMsg.addAll(verifyPhoneResponse.getData().getContents());
                explainAdapter.notifyDataSetChanged();

                StringBuilder builder = new StringBuilder();
                builder.append(phone);
                // Inserts at 7 before 3 so that the second insert does not shift the first:
                // "13812345678" → "1381234 5678" → "138 1234 5678". A phone shorter than 7
                // characters is shown as it is. The setText also runs the watcher, which
                // re-evaluates the bind button.
                if (builder.length() >= 7) {
                    builder.insert(7, " ");
                    builder.insert(3, " ");
                }
                et_bind_phone_num.setText(builder.toString());
            }
        }
    }

    private class verifySubmit extends DialogCallback<TempResponse> {

        public verifySubmit(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, TempResponse tempResponse, Request request, Response response) {
            // A null response leaves the screen unchanged.
            if (tempResponse != null) {
                String status = tempResponse.getStatus();
                // Status "0" means success: the screen opens GrabAndOrderActivity and finishes
                // itself, so pressing back does not return here. Any other status shows the
                // server's message.
                if ("0".equals(status)) {
                    ToastUtils.showShortToast("绑定成功");
                    context.startActivity(new Intent(context, GrabAndOrderActivity.class));
                    context.finish();
                } else {
                    ToastUtils.showShortToast(tempResponse.getMsg());
                }
            }
        }
    }
}
