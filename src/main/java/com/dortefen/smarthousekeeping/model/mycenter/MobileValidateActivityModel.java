/*
 * Drives the phone-verification screen. It shows the signed-in user's masked mobile number,
 * requests an SMS code for that number, runs a 60-second resend countdown on the request button,
 * and submits the typed code for checking. The activity is expected to call initView, then
 * initData, then setListener, because each step uses views found by the one before. Both network
 * calls go through DialogCallback subclasses. These treat a reply as success only when its status
 * is "0" and its message is non-empty. A successful check stores a local verified flag and closes
 * the activity.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MobileValidateActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

public class MobileValidateActivityModel extends BaseModel implements
        View.OnClickListener {
    /**
     * Status value the two callbacks compare against. A reply is acted on only when both its
     * status and its message are non-empty, and then this value means success.
     */
    private static final String SUCCESS = "0";
    private final MobileValidateActivity context;
    private TitleBar tb_validate_title;
    private TextView tv_phone_number;
    private EditText validate_code;
    private Button validate_getcode;
    private TextView error_tip;
    private Button commit;
    private String mobile;
    /**
     * Seconds left on the resend countdown. countdown sets it to 60, each runnable tick decrements
     * it, and it reaches -1 when the button is restored.
     */
    private int countDownTime;
    /**
     * Built with the no-arg constructor, so it posts to the Looper of the thread that constructs
     * the model. The countdown runnable is scheduled on it.
     */
    private final Handler handler = new Handler();
    private ImageView iv_remove_validate;

    public MobileValidateActivityModel(MobileValidateActivity context) {
        this.context = context;

    }

    public void initView() {
        tb_validate_title = (TitleBar) context
                .findViewById(R.id.tb_validate_title);
        tv_phone_number = (TextView) context.findViewById(R.id.tv_phone_number);
        iv_remove_validate = (ImageView) context
                .findViewById(R.id.iv_remove_validate);
        // The clear button reads validate_code, which is assigned a few lines below. This works
        // because clicks can only arrive after initView has returned.
        iv_remove_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                validate_code.setText("");
            }
        });
        validate_code = (EditText) context.findViewById(R.id.validate_code);
        validate_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the clear button only while the field holds text, so clearing the field
                // through the button also hides the button again.
                if (s.length() > 0) {
                    iv_remove_validate.setVisibility(View.VISIBLE);
                } else {
                    iv_remove_validate.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        validate_getcode = (Button) context.findViewById(R.id.validate_getcode);
        error_tip = (TextView) context.findViewById(R.id.error_tip);
        commit = (Button) context.findViewById(R.id.commit);
    }

    public void initData() {
        tb_validate_title.setImmersive(true);
        tb_validate_title.setBackgroundColor(Color.WHITE);
        tb_validate_title.setLeftImageResource(R.mipmap.title_back);
        tb_validate_title.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_YZSJH_FH);
                context.onBackPressed();
            }
        });
        String titleText = "手机验证";
        tb_validate_title.setTitle(titleText);
        tb_validate_title.setTitleColor(Color.BLACK);
        tb_validate_title.setDividerColor(Color.parseColor("#DFE0E1"));

        // The number comes from locally stored user data. If it is missing the screen cannot work,
        // so it closes at once and asks the user to sign in again.
        mobile = UserUtils.getUmcPhone(context);
        if (StringUtil.isEmpty(mobile)) {
            finishSelf();
            ToastUtils.showToast("获取手机异常请重新登录");
            // Returning here keeps bindDataToView from calling substring on an empty number, which
            // would throw.
            return;
        }
        bindDataToView();
    }

    /**
     * 刷新界面
     */
    private void bindDataToView() {
        // Builds the label followed by the masked number, then colors only the number part: the
        // span runs from the label's length to the end of the built text.
        StringBuilder phoneNumber = new StringBuilder("你的认证手机号：");
        int validateStartLen = phoneNumber.length();
        String midStr = mobile.substring(3, 7);
        // mask the middle four digits only, not other occurrences of the same digits
        String phoneShow = mobile.substring(0, 3) + "****" + mobile.substring(7);
        // For "13812345678" phoneShow is "138****5678". The number must have at least seven
        // characters or substring(7) throws.
        phoneNumber.append(phoneShow);
        int validateEndLen = phoneNumber.length();
        SpannableString tv_validate_mobile_sp = new SpannableString(
                phoneNumber);
        tv_validate_mobile_sp.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(
                        R.color.common_text_black)), validateStartLen,
                validateEndLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_phone_number.setText(tv_validate_mobile_sp);
    }

    public void setListener() {
        validate_getcode.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Both buttons share this listener. Only the commit path logs an analytics event before
        // acting.
        switch (v.getId()) {
            case R.id.validate_getcode:
                getValidateCode();
                break;

            case R.id.commit:
                LogUmengAgent.ins().log(LogUmengEnum.LOG_YZSJH_YZ);
                commit();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        // Always sends the number loaded in initData, never any user input.
        getCode(mobile);
    }

    /**
     * 发送基础请求，获取验证码
     */
    private void getCode(String mobile) {
        // The phone is sent as a query parameter on a GET. The reply is handled by
        // getCodeCallback, whose DialogCallback base is given the activity.
        GetRequest request = OkHttpUtils.get("https://sjapp.example/app/global/sendcode");
        request.params("phone", mobile).execute(
                new getCodeCallback(context));
    }

    /**
     * 获取验证码的回调接口
     */
    private class getCodeCallback extends DialogCallback<TempResponse> {


        public getCodeCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponse(boolean isFromCache, TempResponse code,
                               Request request, Response response) {
                // A null body, or an empty status or message, leaves the UI unchanged and the
                // button still clickable.
                if (code != null) {
                    String status = code.getStatus();
                    String msg = code.getMsg();
                    if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(msg)) {
                        if (TextUtils.equals(status, SUCCESS)) {
                            ToastUtils
                                    .makeImgAndTextToast(
                                            context,
                                            context.getString(R.string.validate_code_already_send),
                                            R.mipmap.validate_done,
                                            Toast.LENGTH_SHORT).show();
                            // The countdown starts only after the server confirms the send, so a
                            // failed request lets the user retry at once.
                            countdown();
                        } else {

                            // Any status other than success shows the server's message as a toast.
                            ToastUtils.showToast(msg);
                        }
                    }
                }
        }
    }

    private void countdown() {
        // Worked trace: the first tick runs at once and decrements to 59, so the label reads 59s.
        // After 59 more one-second ticks it reads 0s. The next tick takes the value to -1 and
        // restores the button, about 60 seconds after the start.
        countDownTime = 60;
        handler.postDelayed(runnable, 0);
    }

    Runnable runnable = new Runnable() {
        public void run() {
            countDownTime--;
            // While the count is non-negative, the button is disabled, grayed and rescheduled one
            // second later.
            if (countDownTime >= 0) {
                validate_getcode.setClickable(false);
                validate_getcode.setText(countDownTime + "s后重新获取");
                ColorStateList csl = (ColorStateList) MobileValidateActivityModel.this.context.getResources().getColorStateList(R.color.common_text_gray);
                validate_getcode.setTextColor(csl);
                handler.postDelayed(this, 1000);
            } else {
                validate_getcode.setClickable(true);
                ColorStateList csl = (ColorStateList) MobileValidateActivityModel.this.context.getResources().getColorStateList(R.color.common_text_black);
                validate_getcode.setTextColor(csl);
                validate_getcode.setText("重新获取");
                // Nothing is rescheduled on this branch, so the loop ends. removeCallbacks also
                // drops any pending post of this runnable.
                handler.removeCallbacks(runnable);
            }
        }
    };

    /**
     * 提交验证码校验结果
     */
    private void commit() {
        // The format check is done locally by StringUtil.isCode, and only a passing code reaches
        // the network.
        String validate = validate_code.getText().toString();
        boolean right = StringUtil.isCode(validate);
        if (right) {
            validate(mobile, validate);
        } else {
            ToastUtils.makeImgAndTextToast(context, "请输入正确的验证码",
                    R.mipmap.validate_error, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 发送校验验证码的请求，第二次请求
     *
     * @param mobile
     * @param code
     */
    private void validate(String mobile, String code) {
        // Sends both the phone and the typed code; validateCallback handles the outcome.
        GetRequest request = OkHttpUtils.get("https://sjapp.example/app/global/checkcode");
        request.params("phone", mobile).params("code", code).execute(
                new validateCallback(context));
    }

    /**
     * 验证码校验的回调接口
     */
    private class validateCallback extends DialogCallback<TempResponse> {

        public validateCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponse(boolean isFromCache, TempResponse code,
                               Request request, Response response) {
            if (code != null) {
                String status = code.getStatus();
                String msg = code.getMsg();
                if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(msg)) {
                    if (TextUtils.equals(status, SUCCESS)) {
                        ToastUtils.makeImgAndTextToast(context, "验证成功",
                                R.mipmap.validate_done, Toast.LENGTH_SHORT)
                                .show();
                        validateSuccess();
                    } else {
                        // On the send-code path a failure is shown as a toast. Here a rejected
                        // code puts the server message into the inline error text instead, and the
                        // screen stays open.
                        error_tip.setText(msg);
                    }
                }
            }

        }
    }

    /**
     * 校验成功的后续处理
     */
    private void validateSuccess() {
        // The verified flag is written first, so it is already stored by the time the activity
        // closes.
        setValidate();
        finishSelf();
    }

    /**
     * 关闭activity自身
     */
    private void finishSelf() {
        context.finish();

    }

    /**
     * 在本地设置已验证的状态
     */
    private void setValidate() {
        UserUtils.setIsMobileValidate(context, true);
        // Logs the value read back right after writing it, under the "vali" tag.
        Log.i("vali", "2" + UserUtils.getIsMobileValidate(context));
    }

}
