/*
 * A pop-up that lets the user switch the app between the test (0), online (1) and stable (2)
 * environments, and opens a login flow when asked to over EventBus. The constructor inflates the
 * layout, sets up the window, wires the four text views to onClick and registers the window with
 * EventBus. A click on an environment writes the new value to EnvironmentManager and
 * ReportDataManager, then switchEnvironment clears UrlInfo, re-initialises the upload manager,
 * dismisses the window and posts "switch_environment". dismiss unregisters from EventBus and
 * showAtLocation registers again, so events reach MyAccount only while the window is shown.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.switch_environment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvelor.report.ReportDataManager;
import com.dortefen.wbvideoandroidapp.common.event.MessageEvent;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.EnvironmentManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.UrlInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.AccountLoginUtil;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wos.WUploadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：切换环境的弹窗
 */

public class EnvironmentPopupWindows extends PopupWindow implements View.OnClickListener {

    private View mView;
    private Context mContext;

    private static final String TAG = "EnvironmentPopupWindows";
    private TextView mFormalView;
    private TextView mStableView;
    private TextView mTestview;
    private TextView mCancelView;
    private View mLocateRootView;
    /**
     * Holds the value last read from EnvironmentManager; it stays -1 until getCurrentEnvironment
     * first runs.
     */
    private int mEnvironment = -1;

    public EnvironmentPopupWindows(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the width and height set below decide the window's size
        // rather than layout params from a container.
        mView = inflater.inflate(R.layout.wbvideoapp_popupwindow_switch_environment, null);

        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_Animation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Must run before getCurrentEnvironment, which recolours the views that initView looks up.
        initView();

        // Registered so MyAccount receives events; it is unregistered on dismiss, before the
        // "switch_environment" event this window posts, which MyAccount ignores anyway.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        // The isRegistered check lets dismiss run more than once, for example from the cancel
        // button and again from the system, without unregistering twice.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        mFormalView = (TextView) mView.findViewById(R.id.environment_formal);
        mStableView = (TextView) mView.findViewById(R.id.environment_stable);
        mTestview = (TextView) mView.findViewById(R.id.environment_test);
        mCancelView = (TextView) mView.findViewById(R.id.environment_cancel);

        mFormalView.setOnClickListener(this);
        mStableView.setOnClickListener(this);
        mTestview.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Any id other than the three environment views, including the cancel view, falls through
        // to dismiss.
        int i = v.getId();
        if (i == R.id.environment_formal) {//切换线上环境
            // The numbers passed here match the cases in getCurrentEnvironment: 1 online, 2
            // stable, 0 test.
            EnvironmentManager.getInstance().updateEnvironmentInfo(1);
            // Only the online branch passes the extra "videoapp" argument; the stable and test
            // branches use the single-argument call.
            ReportDataManager.getInstance().setEnvironmentInfo(1, "videoapp");
            Toast.makeText(mContext, "已切换至线上环境", Toast.LENGTH_SHORT).show();
            switchEnvironment(v);
        } else if (i == R.id.environment_stable) {//切换稳定环境
            EnvironmentManager.getInstance().updateEnvironmentInfo(2);
            Toast.makeText(mContext, "已切换至稳定环境", Toast.LENGTH_SHORT).show();
            ReportDataManager.getInstance().setEnvironmentInfo(2);
            switchEnvironment(v);
        } else if (i == R.id.environment_test) {//切换测试环境
            EnvironmentManager.getInstance().updateEnvironmentInfo(0);
            ReportDataManager.getInstance().setEnvironmentInfo(0);
            Toast.makeText(mContext, "已切换至测试环境", Toast.LENGTH_SHORT).show();
            switchEnvironment(v);
        } else {//取消
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Recolours the options from the stored environment on every showing, because the value
        // may have changed since the window was built.
        getCurrentEnvironment();
        // Registers again because an earlier dismiss unregistered it; on the first showing the
        // constructor has already registered, so the check skips this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showAtLocation(parent, gravity, x, y);
        // The anchor is stored only here, and the login listener later uses it to place the
        // account-choice pop-up.
        mLocateRootView = parent;
    }

    /**
     * 切换环境
     */
    public void switchEnvironment(View v) {
        //清空UrlInfo的配置
        UrlInfo.getInstance().ClearUrlInfo();
        // UrlInfo is cleared first, so its test flag is read after the reset, and the upload
        // manager is initialised with the negation of that flag.
        WUploadManager.get().init(ContextManager.getInstance().getAppContext(), !UrlInfo.getInstance().getTestEnv());    //上传
        // Dismissing before the post also unregisters this window, so it receives nothing while
        // the "switch_environment" event is delivered.
        dismiss();
        MessageEvent messageEvent = new MessageEvent("switch_environment");
        EventBus.getDefault().post(messageEvent);

        // Recolours the now hidden options so they already match the new environment.
        getCurrentEnvironment();
    }

    /**
     * 收到test_account_self事件时弹出登录窗口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MyAccount(MessageEvent messageEvent) {
        // Every other message is ignored.
        if (messageEvent.getMsg().equals("test_account_self")) {
            // Anchors the login pop-up on this window's own content view and sends its callbacks
            // to mVideoLoginListener.
            AccountLoginUtil.showOuterLoginPopupWindow(mContext, mView, mVideoLoginListener);
        }
    }


    /**
     * 获取当前所处环境
     */
    public void getCurrentEnvironment() {
        mEnvironment = EnvironmentManager.getInstance().getEnvironment();
        // The option for the current environment gets the focus colour and the other two get the
        // normal colour; any other value leaves the colours as they are.
        switch (mEnvironment) {
            case 0://测试环境
                mFormalView.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_normal));
                mStableView.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_normal));
                mTestview.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_focus));
                break;
            case 1://线上环境
                mFormalView.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_focus));
                mStableView.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_normal));
                mTestview.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_normal));
                break;
            case 2://稳定环境
                mFormalView.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_normal));
                mStableView.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_focus));
                mTestview.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_normal));
                break;
            default://处于其他环境
                break;
        }
    }

    /**
     * ARouter path of the login activity that onLogin opens for type 1.
     */
    private static final String mARouterPathLogin = "/commonbussiness/usercenter/ZenveLorAppLoginActivity";

    /**
     * Passed both to the login pop-up and, for type 2, to the account-choice pop-up, so that
     * choices made there also come back to this listener.
     */
    private AccountLoginUtil.OnLoginPopupWindowListener mVideoLoginListener = new AccountLoginUtil.OnLoginPopupWindowListener() {
        @Override
        public void onLogin(int type) {
            // Type 1 opens the login activity; type 2 opens account choice with 1 in the test
            // environment and 2 in the stable one, and does nothing elsewhere. Other types are
            // ignored.
            switch (type) {
                case 1:
                    ARouter.getInstance().build(mARouterPathLogin).navigation();
                    break;
                case 2:
                    if (EnvironmentManager.getInstance().isTestEnvironment()) {
                        AccountLoginUtil.showAccountChoicePopupWindow(mContext,
                                mLocateRootView, 1, mVideoLoginListener);
                    } else if (EnvironmentManager.getInstance().isStableEnvironment()) {
                        AccountLoginUtil.showAccountChoicePopupWindow(mContext,
                                mLocateRootView, 2, mVideoLoginListener);

                    }
                    break;
            }

        }

        // Success, failure and cancel callbacks have empty bodies, so this window does not react
        // to the login result.
        @Override
        public void onLoginSuccess(int status) {

        }

        @Override
        public void onLoginFailed(int status, String msg) {

        }

        @Override
        public void onLoginCancel(boolean isCancle, String msg) {

        }
    };

}
