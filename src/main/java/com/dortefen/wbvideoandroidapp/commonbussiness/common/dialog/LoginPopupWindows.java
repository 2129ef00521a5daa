/*
 * A full-width popup for choosing OA login or test-account login, or cancelling. Each button logs
 * the click, acts and then dismisses. OA login is passed on as onLogin(1) only outside the test
 * environment, and test login as onLogin(2) only inside it; in the other cases a toast explains
 * the refusal. mLoginType records a passed-on choice so the dismiss listener can tell a finished
 * choice from one that never happened. showAtLocation sets which buttons are visible from
 * EnvironmentManager's value before showing.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.EnvironmentManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.UrlInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.AccountLoginUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

public class LoginPopupWindows extends PopupWindow {
    private static final String TAG = "LoginPopupWindows";
    private final Context mContext;
    private final TextView mCancelView;
    private final TextView mOALoginView;
    private final TextView mTestLoginView;
    private final View mView;
    /**
     * Stays 0 until a login is passed on, then becomes 1 for OA or 2 for test login; nothing
     * resets it, so a reused window keeps its last value.
     */
    private int mLoginType;

    public LoginPopupWindows(final Context context, final AccountLoginUtil.OnLoginPopupWindowListener listener) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.wbvideoapp_popupwindow_login, null);

        mOALoginView = mView.findViewById(R.id.oa_login);
        mTestLoginView = mView.findViewById(R.id.outer_login);
        mCancelView = mView.findViewById(R.id.cancel_login);

        mOALoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // UrlInfo's test flag decides this, while showAtLocation sets visibility from
                // EnvironmentManager's value; the two come from separate sources.
                if (UrlInfo.getInstance().getTestEnv()) {
                    Toast.makeText(mContext, "当前环境不支持OA登陆", Toast.LENGTH_SHORT).show();
                } else {
                    mLoginType = 1;
                    if (listener != null) {
                        listener.onLogin(1);
                    }
                }
                // Dismiss follows either branch; after a refused OA login mLoginType is still 0,
                // so the dismiss listener reports a cancel.
                LoginPopupWindows.this.dismiss();
            }
        });

        mTestLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (UrlInfo.getInstance().getTestEnv()) {
                    mLoginType = 2;
                    if (listener != null) {
                        listener.onLogin(2);
                    }
                } else {
                    Toast.makeText(mContext, "无法使用测试账号登录正式环境", Toast.LENGTH_SHORT).show();
                }

                // After a refused test login mLoginType is unchanged, so the dismiss listener
                // treats the refusal as a cancel.
                LoginPopupWindows.this.dismiss();
            }
        });

        mCancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (listener != null) {
                    listener.onLoginCancel(true, "");
                }

                LoginPopupWindows.this.dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // 未选择任何登录方式时视为取消
                if (mLoginType == 0) {
                    if (listener != null) {
                        listener.onLoginCancel(true, "");
                    }
                }
            }
        });
        // 填充布局
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popup_Animation);
        //设置半透明颜色
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Example: value 1 shows both buttons, while 0 and 2 hide OA and show test login; any
        // other value leaves the visibility from the layout or from the last show.
        int environment = EnvironmentManager.getInstance().getEnvironment();
        switch (environment) {
            case 0:
                mOALoginView.setVisibility(View.GONE);
                mTestLoginView.setVisibility(View.VISIBLE);
                break;
            case 1:
                mOALoginView.setVisibility(View.VISIBLE);
                mTestLoginView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mOALoginView.setVisibility(View.GONE);
                mTestLoginView.setVisibility(View.VISIBLE);
                break;
        }
        // Visibility is set before super shows the window, so the popup appears with the right
        // buttons from the start.
        super.showAtLocation(parent, gravity, x, y);
    }
}
