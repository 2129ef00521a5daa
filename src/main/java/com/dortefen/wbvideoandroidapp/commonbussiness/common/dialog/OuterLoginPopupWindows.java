/*
 * Shows a full-width, focusable popup where a tester enters an account number and password.
 * Confirm accepts the input only when the password equals the prefilled value and the account is a
 * key in the map for the current environment. On success it sets mHasLoginSuccess, dismisses the
 * popup, reports onLoginSuccess(2) to the listener and posts a "login_success" MessageEvent on the
 * default EventBus. Pressing cancel, or dismissing without an earlier success, reports
 * onLoginCancel(true, "").
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.wbvideoandroidapp.common.event.MessageEvent;
import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.EnvironmentManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.AccountLoginUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/*************************
 *
 * 测试账号登录PopupWindow;
 *
 *************************/
public class OuterLoginPopupWindows extends PopupWindow {
    private static final String TAG = OuterLoginPopupWindows.class.getSimpleName();

    /**
     * Set only by a successful confirm, and set before dismiss() so that the dismiss listener does
     * not report the dismissal as a cancel.
     */
    private boolean mHasLoginSuccess;

    // 稳定环境的测试账号  共50条
    private static final HashMap<String, String> stableAccountMap = new HashMap<>();

    // 测试环境的测试账号 共50条
    private static final HashMap<String, String> testAccountMap = new HashMap<>();

    {
        // Keys are plain decimal strings "50" to "99", so the typed account must match exactly:
        // "050" or "50 " is rejected.
        for (int i = 50; i < 100; i++) {
            stableAccountMap.put("" + i, "dev_token");
        }

        // Keys "100" to "149" serve the test environment; the two ranges do not overlap.
        for (int i = 100; i < 150; i++) {
            testAccountMap.put("" + i, "dev_token");
        }
    }
    
    public OuterLoginPopupWindows(final Context context, final AccountLoginUtil.OnLoginPopupWindowListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.wbvideoapp_popupwindow_login_outer, null);

        final EditText accountView = (EditText) contentView.findViewById(R.id.test_login_account);
        if (EnvironmentManager.getInstance().isTestEnvironment()) {
            accountView.setHint("请输入测试账号(100~149)");
        }
        if (EnvironmentManager.getInstance().isStableEnvironment()) {
            accountView.setHint("请输入测试账号(50~99)");
        }

        final EditText passwordView = (EditText) contentView.findViewById(R.id.test_login_password);
        // Prefilled with the only password the confirm handler accepts, so the tester normally
        // types just the account.
        passwordView.setText("123456");
        final TextView cancelView = (TextView) contentView.findViewById(R.id.test_login_cancel);
        final TextView confirmView = (TextView) contentView.findViewById(R.id.test_login_confirm);

        // These hints are set after the block above, so in either environment they are the ones
        // the user sees.
        if (EnvironmentManager.getInstance().isTestEnvironment()) {
            accountView.setHint("请输入账号100～149");
        } else if (EnvironmentManager.getInstance().isStableEnvironment()) {
            accountView.setHint("请输入账号50～99");
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dismiss();
                Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();

                if (listener != null) {
                    // mHasLoginSuccess is still false here, so the dismiss() above also reaches
                    // onLoginCancel through the dismiss listener, and the listener can receive
                    // this call twice.
                    listener.onLoginCancel(true, "");
                }
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Checks run in a fixed order: empty account, then empty password, then the
                // password value, and only then the account lookup. Each failure shows its own
                // toast and keeps the popup open.
                if (TextUtils.isEmpty(accountView.getText())) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passwordView.getText())) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (passwordView.getText().toString().equals("123456")) {
                    String account = accountView.getText().toString();

                    // If neither environment flag is set, a correct password gives no toast or
                    // callback, and the popup stays open.
                    if (EnvironmentManager.getInstance().isTestEnvironment()) {
                        if (testAccountMap.containsKey(account)) {
                            // The flag must be set before dismiss(), or the dismiss listener would
                            // also fire onLoginCancel.
                            mHasLoginSuccess = true;

                            dismiss();

                            if (listener != null) {
                                listener.onLoginSuccess(2);
                            }

                            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();

                            // 通过EventBus通知登录成功
                            MessageEvent messageEvent = new MessageEvent("login_success");
                            EventBus.getDefault().post(messageEvent);
                        } else {
                            Toast.makeText(context, "账号错误", Toast.LENGTH_SHORT).show();
                        }
                    } else if (EnvironmentManager.getInstance().isStableEnvironment()) {
                        if (stableAccountMap.containsKey(account)) {
                            mHasLoginSuccess = true;

                            dismiss();

                            if (listener != null) {
                                listener.onLoginSuccess(2);
                            }

                            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();

                            // 通过EventBus通知登录成功
                            MessageEvent messageEvent = new MessageEvent("login_success");
                            EventBus.getDefault().post(messageEvent);
                        } else {
                            Toast.makeText(context, "账号错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mHasLoginSuccess) {
                    if (listener != null) {
                        listener.onLoginCancel(true, "");
                    }
                }
            }
        });

        // ARGB color: black with alpha 0xB0 out of 0xFF, so the content behind shows through
        // dimmed.
        ColorDrawable background = new ColorDrawable(0xB0000000);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText fields can take keyboard input inside the popup.
        setFocusable(true);
        setBackgroundDrawable(background);
    }
}
