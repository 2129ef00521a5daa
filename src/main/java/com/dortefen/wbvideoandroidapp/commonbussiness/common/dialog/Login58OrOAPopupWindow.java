/*
 * A full-width popup offering two login buttons. The OA button opens the login screen through
 * ARouter with requestResultCode REQUEST_RESULT_CODE_LOGOIN_TAB_VIDEO and then dismisses; the
 * other button only dismisses. Because dismiss() is overridden to call onLoginCancel(false, "")
 * before closing, each call to it notifies the listener, including the one right after the OA
 * route starts.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.EnvironmentManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.AccountLoginUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

public class Login58OrOAPopupWindow extends PopupWindow {
    private static final String TAG = "LoginPopupWindows";
    public static final int REQUEST_RESULT_CODE_LOGOUT = 1001;
    public static final int REQUEST_RESULT_CODE_LOGOIN_TAB_VIDEO = 1004;
    public static final int REQUEST_CODE_LOGOUT = 100;
    public static final int REQUEST_CODE_LOGIN = 101;
    // 跳转路由
    private static final String mARouterPathLogin = "/commonbussiness/usercenter/ZenveLorAppLoginActivity";
    private static final String mSwitchEnvi = "/wuba/wbvideoandroidapp/MainActivity";
    public AccountLoginUtil.OnLoginPopupWindowListener mListener;
    private final TextView m58LoginView;
    private final TextView mOALoginView;
    private int mLoginType;
    private final View mView;

    public Login58OrOAPopupWindow(final Context context, final AccountLoginUtil.OnLoginPopupWindowListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.wbvideoapp_popupwindow_oaor58, null);
        mListener = listener;

        m58LoginView = mView.findViewById(R.id.login_58);
        mOALoginView = mView.findViewById(R.id.login_oa);

        m58LoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Login58OrOAPopupWindow.this.dismiss();
            }
        });

        mOALoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                ARouter.getInstance().build(mARouterPathLogin)
                        .withInt("requestResultCode", REQUEST_RESULT_CODE_LOGOIN_TAB_VIDEO)
                        .navigation();
                // Navigation starts before dismiss, so the listener's cancel callback from
                // dismiss() fires after the route has been requested.
                Login58OrOAPopupWindow.this.dismiss();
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
    public void dismiss() {
        // Reports false, whereas the cancel buttons in the other login popups report true.
        if (mListener != null) {
            mListener.onLoginCancel(false, "");
        }
        // The listener is notified before the window actually closes.
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        EnvironmentManager.getInstance().getEnvironment();
        super.showAtLocation(parent, gravity, x, y);
    }
}
