/*
 * Runs an outgoing call screen on top of the CtiDial SDK. On creation it wires the buttons and
 * reads the callee and credentials from the Intent. When all five call extras are present, it
 * refreshes the token, initializes the SDK and dials out once the SDK reports READY. After that,
 * SDK callbacks drive the screen: OWN_CONNECT enables the audio buttons, CONNECT starts the
 * once-a-second timer, CALLEND reports or shows the outcome and closes the screen, and the device
 * callbacks keep the speaker and Bluetooth toggles in step. The flags below are shared between the
 * click handlers and these callbacks.
 */
package com.renrero;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderio.dial.CtiDial;
import com.talderio.dial.OnCtiDialEventListener;
import com.talderio.dial.entity.CallStateEnum;
import com.talderio.dial.entity.CtiError;
import com.talderio.dial.entity.InitStateEnum;
import com.talderio.dial.entity.UpdateTokenEnum;
import com.talderio.dial.phone.CtiAudioDevice;
import com.renrero.service.DialFloatingWindowService;
import com.pririlia.R;
import com.utils.webview.WebViewCallbackAgent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.dortefen.mapcore.utils.ToastUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialPageActivity extends BaseActivity<BaseModel> {

    /**
     * Intent extra keys read in getUserInfo; every key except DIAL_NAME and DIAL_PHONE_NUMBER_SHOW
     * must be non-empty for a call to start.
     */
    public static final String DIAL_NAME = "dial_name";
    public static final String DIAL_PHONE_NUMBER = "dial_phone_number";//外呼被叫号码 - 真实的
    public static final String DIAL_PHONE_NUMBER_SHOW = "dial_phone_number_show";//展示的被叫号码
    public static final String DIAL_TOKEN = "dial_token";
    public static final String DIAL_VCC_ID = "dial_vcc_id";
    public static final String USER_DATA = "userData";
    public static final String CALLER_ID = "callerID";

    //状态类型
    private static final int CALL_STATUS_CALLING = 0;//拨号中
    private static final int CALL_STATUS_CONNECTED = 1;//通话中

    private TextView mTvName;
    private TextView mTvNumber;
    private TextView mTvCallStatus;
    private ImageView mIvHandUp;

    private CheckedTextView mTvMute;//静音
    private CheckedTextView mTvHandsFree;//免提
    private CheckedTextView mTvBluetooth;//蓝牙

    /**
     * Holds the value shown on the next tick; the text is updated before the increment, so the
     * first tick after CONNECT shows 00:00.
     */
    private int elapsedSeconds = 0; // 通话计时秒数
    private boolean mHasBluetoothConnected = false; // 是否已经连接蓝牙
    private boolean mCurrentAudioDeviceIsBluetooth = false; // 用于 记录当前的audio是否为蓝牙
    private boolean mIsMute; // 是否静音
    private boolean mIsOpenHandsFree; // 是否打开扬声器
    /**
     * Set on CONNECT; on CALLEND it separates a call that reached CONNECT from one that did not.
     */
    private boolean mIsConnected = false; // 是否已接通

    /**
     * Set on OWN_CONNECT. If that event never arrives it stays 0, so the under-3000 ms check on
     * CALLEND is false.
     */
    private long mTimeStartCall = 0; // 打电话的时间 判断是否挂断

    /**
     * Set by the hang-up button before callEnd, so a user hang-up is never reported through
     * onSIPCallEnd(0).
     */
    boolean mIsCallOnPhone = false; // 是否点了挂断键主动挂断
    /**
     * Becomes true on OWN_CONNECT, not on init READY; until then the mute, speaker and Bluetooth
     * buttons only show a toast.
     */
    boolean mIsInitSuccess = false; // 外呼是否初始化完成

    /**
     * Runs the call timer with message 1. Each message updates the text, increments the count and
     * posts itself again after 1000 ms, so the loop continues until callEnd removes message 1.
     */
    private Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateCallTime();
                elapsedSeconds++; // 每秒钟递增计数器
                mTimeHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_page);
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the call screen can only be left through hang-up, a call end or the
        // mini window.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mTvName = findViewById(R.id.tv_user_name);
        mTvNumber = findViewById(R.id.tv_user_number);
        mTvCallStatus = findViewById(R.id.tv_call_duration);

        mIvHandUp = findViewById(R.id.iv_dial_hang_up);
        mTvMute = findViewById(R.id.tv_dial_mute);
        // Mute changes its own flag and checkbox at once, unlike speaker and Bluetooth, which wait
        // for onAudioDeviceChanged.
        mTvMute.setOnClickListener(view -> {
            if (mIsInitSuccess) {
                if (mIsMute) {
                    unMute();
                } else {
                    mute();
                }
            } else {
                ToastUtils.showToast("外呼初始化中,请稍后...");
            }
        });
        mTvHandsFree = findViewById(R.id.tv_dial_loud);
        // Only requests a device change; mIsOpenHandsFree and the checkbox change when
        // onAudioDeviceChanged reports the new device.
        mTvHandsFree.setOnClickListener(view -> {
            if (mIsInitSuccess) {
                if (mIsOpenHandsFree) {
                    closeHandsFree();
                } else {
                    openHandsFree();
                }
            } else {
                ToastUtils.showToast("外呼初始化中,请稍后...");
            }
        });
        mTvBluetooth = findViewById(R.id.tv_dial_blue);
        mTvBluetooth.setOnClickListener(view -> {
            if (mIsInitSuccess) {
                // Acts only if the last device list contained a type 4 or 5 device; the target
                // depends on whether the current device was last reported as Bluetooth.
                if (mHasBluetoothConnected) {
                    if (mCurrentAudioDeviceIsBluetooth) {
                        // 切回听筒
                        CtiDial.INSTANCE.setAudioDevices(2);
                    } else {
                        // 切到蓝牙
                        CtiDial.INSTANCE.setAudioDevices(4);
                    }
                } else {
                    ToastUtils.showToast("您未连接蓝牙设备~");
                }
            } else {
                ToastUtils.showToast("外呼初始化中,请稍后...");
            }
        });



        // Hang-up is not gated by mIsInitSuccess, so it works even before the call is set up.
        mIvHandUp.setOnClickListener(view -> {
            mIsCallOnPhone = true;
            callEnd();
        });
        findViewById(R.id.iv_go_mini).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                showMiniWindow();
            }
        });
    }

    private void initData() {
        // The dialing text stays until the timer's first tick replaces it.
        mTvCallStatus.setText(getResources().getString(R.string.dial_calling));
        getUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 开始电话
     *
     * @param token        token
     * @param vccId        vccId
     * @param phoneNumber  被叫号码
     * @param userData     userData
     * @param mCalledPhone 主叫号码
     */
    private void startCall(String token, String vccId, String phoneNumber, String userData, String mCalledPhone) {
        // The token goes to the SDK and the manager only when it differs from the last one stored
        // in DialPhoneManager.
        if (!TextUtils.equals(DialPhoneManager.getInstance().getToken(), token)) {
            CtiDial.INSTANCE.updateToken(token);
            DialPhoneManager.getInstance().updateToken(token);
        }
        // An empty config map is passed to initCti.
        HashMap<String, String> cfgMap = new HashMap<String, String>();
        CtiDial.INSTANCE.initCti(vccId, token, cfgMap, new OnCtiDialEventListener() {
            @Override
            public void onInitEvent(InitStateEnum initStateEnum, String message, CtiError ctiError) {
                switch (initStateEnum) {
                    // Dialing waits for READY; other init states fall to default, and the screen
                    // keeps showing the dialing text.
                    case READY:
                        startDialOut(phoneNumber, userData, mCalledPhone);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCallEvent(CallStateEnum callStateEnum, String callId, String message, CtiError ctiError) {
                switch (callStateEnum) {
                    // Records the start time used by the 3000 ms check and enables the audio
                    // buttons.
                    case OWN_CONNECT:
                        mIsInitSuccess = true;
                        mTimeStartCall = System.currentTimeMillis();
                        break;
                    case CONNECT:
                        mIsConnected = true;
                        // Duration counting starts only at this event, not at OWN_CONNECT.
                        callConnected();
                        break;
                    case CALLEND:
                        // A normal end is reported to the web layer only if the call never reached
                        // CONNECT, the user did not press hang-up, and less than 3000 ms passed
                        // since OWN_CONNECT. For example, an end 1200 ms after OWN_CONNECT is
                        // reported, but one after 4500 ms is not.
                        if (ctiError.getCode() == CtiError.OK.getCode()) {
                            if (!mIsConnected && !mIsCallOnPhone) { // 没有接通 && 不是手机主动关闭的
                                if (System.currentTimeMillis() - mTimeStartCall < 3000) { // < 3000ms
                                    // 上报挂断
                                    WebViewCallbackAgent.Companion.getInstance().onSIPCallEnd(0);
                                }
                            }
                        } else if (ctiError.getCode() == CtiError.API_CODE_ERROR.getCode()) {
                            // API errors show the SDK's message when there is one; any other error
                            // code shows a generic network toast.
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(message);
                            }
                        } else {
                            //异常断开连接
                            ToastUtils.showToast("请求异常，请确定网络环境是否正常，稍后再拨打");
                        }
                        // Every CALLEND path, whatever its error code, ends in teardown and closes
                        // the screen.
                        callEnd();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAudioDevicesListUpdated(List<CtiAudioDevice> list) {
                // The loop stops at the first type 4 or 5 device, so the flag ends true if any
                // such device is listed; earlier non-Bluetooth entries set it false first. An
                // empty list changes nothing. The checkbox is ticked only when the current device
                // is already Bluetooth.
                for (CtiAudioDevice device : list) {
                    // 4、5 为蓝牙设备
                    if (device.getDevType() == 4 || device.getDevType() == 5) {
                        mHasBluetoothConnected = true;
                        if (mCurrentAudioDeviceIsBluetooth) {
                            mTvBluetooth.setChecked(true);
                        }
                        break;
                    } else {
                        mHasBluetoothConnected = false;
                        mTvBluetooth.setChecked(false);
                    }
                }
            }

            @Override
            public void onAudioDeviceChanged(CtiAudioDevice ctiAudioDevice) {
                // Each branch sets both flags and both checkboxes, so at most one of the speaker
                // and Bluetooth toggles stays checked.
                int type = ctiAudioDevice.getDevType();
                if (type == 3) {
                    //扬声器
                    audioDeviceChangeToHandsFree();
                } else if (type == 4 || type == 5) {
                    //蓝牙
                    audioDeviceChangeToBluetooth();
                } else {
                    //听筒
                    Log.e("-------", "音频设备切换到了听筒");
                    audioDeviceChangeToNormal();
                }
            }


            @Override
            public void onUpdateTokenEvent(UpdateTokenEnum updateTokenEnum, String s) {

            }
        });
    }

    private void getUserInfo(){
        Intent intent = getIntent();
        // Name and displayed number are shown independently. Dialing starts only when all five
        // call extras are non-empty; otherwise the screen stays up without dialing.
        if (intent != null) {
            String mUserName = intent.getStringExtra(DIAL_NAME);
            String mPhoneNumber = intent.getStringExtra(DIAL_PHONE_NUMBER);
            String mPhoneNumberShow = intent.getStringExtra(DIAL_PHONE_NUMBER_SHOW);
            String mDialToken = intent.getStringExtra(DIAL_TOKEN);
            String mVccId = intent.getStringExtra(DIAL_VCC_ID);
            String mUserData = intent.getStringExtra(USER_DATA);
            String mCalledPhone = intent.getStringExtra(CALLER_ID);
            if (!TextUtils.isEmpty(mUserName)) {
                mTvName.setText(mUserName);
            }
            if (!TextUtils.isEmpty(mPhoneNumberShow)) {
                mTvNumber.setText(mPhoneNumberShow);
            }
            if (!TextUtils.isEmpty(mDialToken) && !TextUtils.isEmpty(mVccId) && !TextUtils.isEmpty(mPhoneNumber)&&!TextUtils.isEmpty(mUserData)&&!TextUtils.isEmpty(mCalledPhone)) {
                startCall(mDialToken, mVccId, mPhoneNumber, mUserData, mCalledPhone);
            }
        }
    }

    /**
     * 开始拨号
     *
     * @param phoneNumber 被叫号码（不是mPhoneNumberShow）
     */
    private void startDialOut(String phoneNumber, String userData, String mCalledPhone) {
        // The userData extra is sent to dialOut as JSON under callId, for example
        // {"callId":"abc"}, and the caller-id extra is passed as the second argument.
        JSONObject object = new JSONObject();
        try {
            object.put("callId", userData);
            CtiDial.INSTANCE.dialOut(phoneNumber, mCalledPhone, object.toString());

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 接通电话
     */
    private void callConnected() {
        // 开始计时
        if (mTimeHandler != null) {
            // Sends the first tick at once; later ticks are posted by the handler itself.
            mTimeHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 切换到了蓝牙
     */
    private void audioDeviceChangeToBluetooth() {
        mIsOpenHandsFree = false;
        mCurrentAudioDeviceIsBluetooth = true;
        mTvBluetooth.setChecked(true);
        mTvHandsFree.setChecked(false);
    }

    /**
     * 切换到了扬声器
     */
    private void audioDeviceChangeToHandsFree() {
        mIsOpenHandsFree = true;
        mCurrentAudioDeviceIsBluetooth = false;
        mTvBluetooth.setChecked(false);
        mTvHandsFree.setChecked(true);
    }

    /**
     * 切换到了听筒
     */
    private void audioDeviceChangeToNormal() {
        mIsOpenHandsFree = false;
        mCurrentAudioDeviceIsBluetooth = false;
        mTvBluetooth.setChecked(false);
        mTvHandsFree.setChecked(false);
    }

    // 挂断电话
    private void callEnd() {
        // 无论何种原因 挂断电话的 接口都调用一下

        // 做结束动作
        if (mTimeHandler != null) {
            // Removing message 1 stops the self-rescheduling timer loop before the activity
            // finishes.
            mTimeHandler.removeMessages(1);
        }
        // Hang-up and uninit run on every end, whether it starts at the button or at a CALLEND
        // event.
        CtiDial.INSTANCE.hangup();
        CtiDial.INSTANCE.unInitCti();
        finish();
    }

    /**
     * 计算更新通话时间
     */
    private void updateCallTime() {
        // 计算小时，分钟和秒数
        int seconds = elapsedSeconds % 60;
        // For 3725 seconds, hours is 1, minutes is (3725 % 3600) / 60 = 2 and seconds is 5, shown
        // as 01:02:05. For 125 seconds it shows 02:05, because the hour part is dropped when it is
        // zero.
        int minutes = (elapsedSeconds % 3600) / 60;
        int hours = elapsedSeconds / 3600;
        if (hours == 0) {
            mTvCallStatus.setText(String.format("%02d:%02d", minutes, seconds));
        } else {
            mTvCallStatus.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }
    }

    /**
     * 静音
     */
    private void mute() {
        mIsMute = true;
        mTvMute.setChecked(true);
        CtiDial.INSTANCE.mute();
    }

    /**
     * 取消静音
     */
    private void unMute() {
        mIsMute = false;
        mTvMute.setChecked(false);
        CtiDial.INSTANCE.unMute();
    }

    /**
     * 打开扬声器
     */
    private void openHandsFree() {
        // Code 3 is the device that onAudioDeviceChanged treats as the speaker; closeHandsFree's
        // code 2 is the one the Bluetooth button uses to go back to the earpiece.
        CtiDial.INSTANCE.setAudioDevices(3);
    }

    /**
     * 关闭扬声器
     */
    private void closeHandsFree() {
        CtiDial.INSTANCE.setAudioDevices(2);
    }

    /**
     * 当前设备列表
     */
    private void showBluetoothDevicePopup() {
        // The popup configures itself in its constructor and is then shown centered over the
        // Bluetooth button.
        DialPopupWindow pop = new DialPopupWindow(this);
        pop.showAtLocation(mTvBluetooth, Gravity.CENTER, 0, 0);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    // -------------------打开小窗模式-------------------

    /**
     * 打开小窗
     */
    private void showMiniWindow() {
        // Below Android O this button does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With overlay permission, the floating window service starts and the task moves to
            // the back without finishing the activity; without permission, the user is asked to
            // grant it.
            if (Settings.canDrawOverlays(this)) {
                // 启动服务 显示小窗
                startService(new Intent(this, DialFloatingWindowService.class));
                // 取消activity显示
                moveTaskToBack(true);
            } else {
                showMiniWindowPermissionDialog();
            }
        }
    }

    /**
     * 打开权限页面
     */
    private void showMiniWindowPermissionDialog() {
        // Confirm opens the system overlay-permission screen for this package; after granting it,
        // the user must press the mini button again.
        new AlertDialog.Builder(this)
                .setTitle("提示:")
                .setMessage("小窗模式需要开启悬浮窗权限,点击确认跳转系统设置开启")
                .setPositiveButton("确认", (dialog, which) -> {
                    // 启动系统设置的悬浮窗页面
                    startActivity(
                            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName())));
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
