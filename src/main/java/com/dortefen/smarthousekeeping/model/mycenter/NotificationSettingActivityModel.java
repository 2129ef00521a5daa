/*
 * Runs the notification-settings screen: a title bar, two toggles and several rows that open
 * further settings pages. The night-rest toggle is kept in step with the server through open and
 * close requests, and the reply decides the value stored with UserUtils. The in-app notification
 * toggle is saved straight to SettingPushPreferUtil. Row clicks log analytics events where shown
 * and start the matching activity or routed page. The activity is expected to call initView,
 * initData and setListener in that order, since the later two use the views initView finds.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.commonhttp.callback.DialogCallback;
import com.db.sp.SettingPushPreferUtil;
import com.okhttputils.OkHttpUtils;
import com.utils.PageSwitchUtils;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.router.HyPageRouterUtils;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.AppInformSettingActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.AppPushSettingActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.NotificationSettingActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.WxPushSettingActivity;
import com.dortefen.smarthousekeeping.bean.FootmarkStateReponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class NotificationSettingActivityModel extends BaseModel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final NotificationSettingActivity            context;
    private       TitleBar                               tb_setting_title;
    private       ToggleButton                           tbNight;
    private       ToggleButton                           tbVoice;
    private       ToggleButton                           tbVibrate;
    private       ToggleButton                           tbInAppNotification;
    private       TextView                               tvNotifyOptimize;
    private       RelativeLayout                         rlWxPush;
    private       RelativeLayout                         rlAppPush;
    /**
     * Both rows open the same AppInformSettingActivity and differ only in the "type" extra they
     * pass.
     */
    private       RelativeLayout phoneInform, messageInfo;

    public NotificationSettingActivityModel(NotificationSettingActivity context) {
        this.context = context;
    }

    public void initView() {
        tb_setting_title = (TitleBar) context.findViewById(R.id.tb_setting_title);
        rlWxPush = context.findViewById(R.id.rl_setting_wx_push);
        rlAppPush = context.findViewById(R.id.rl_setting_app_push);
        phoneInform = context.findViewById(R.id.rl_setting_phone_inform);
        messageInfo = context.findViewById(R.id.rl_setting_message_inform);
        tbInAppNotification = context.findViewById(R.id.tb_in_app_notification);
        tbNight = context.findViewById(R.id.tb_setting_night);
        tvNotifyOptimize = context.findViewById(R.id.tv_notify_optimize);
    }

    public void initData() {
        tb_setting_title.setImmersive(true);
        tb_setting_title.setBackgroundColor(Color.WHITE);
        tb_setting_title.setLeftImageResource(R.mipmap.title_back);
        tb_setting_title.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                context.onBackPressed();
            }
        });
        String titleText = "消息通知设置";
        tb_setting_title.setTitle(titleText);
        tb_setting_title.setTitleColor(Color.BLACK);
        tb_setting_title.setDividerColor(Color.parseColor("#DFE0E1"));
        // Restores toggle state from storage once the title bar is set up.
        initPushDate();

    }

    private void initPushDate() {
        // The stored trace-rest state is an int. Only 1 counts as on; any other value shows the
        // toggle off.
        boolean nightState = UserUtils.getTraceRestState(context) == 1;
        // When setListener runs after initData, these setChecked calls restore state without
        // firing onCheckedChanged, so no request is sent.
        tbNight.setChecked(nightState);
        boolean inAppNotification = SettingPushPreferUtil.getInstance(context).isInAppNotification();
        tbInAppNotification.setChecked(inAppNotification);
    }

    public void setListener() {
        rlAppPush.setOnClickListener(this);
        rlWxPush.setOnClickListener(this);
        phoneInform.setOnClickListener(this);
        messageInfo.setOnClickListener(this);
        tbNight.setOnCheckedChangeListener(this);
        tbInAppNotification.setOnCheckedChangeListener(this);
        // The model itself is the click and checked-change listener. onClick and onCheckedChanged
        // both dispatch on the view id.
        tvNotifyOptimize.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.rl_setting_wx_push:
                gotoWxPushActivity();
                break;
            case R.id.rl_setting_app_push:
                gotoAppPushActivity();
                break;
            case R.id.rl_setting_message_inform:
                gotoMessageInformActivity();
                break;
            case R.id.rl_setting_phone_inform:
                gotoPhoneInformActivity();
                break;
            case R.id.tv_notify_optimize:
                gotoNotifyOptimize();
                break;
            default:
                break;
        }
    }

    private void gotoNotifyOptimize() {
        HyPageRouterUtils.openPageByUrl(context, "hysjt://native/page/core/notifyOptimize",null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the night-rest and in-app toggles are dispatched; other ids are ignored.
        switch (buttonView.getId()) {
            case R.id.tb_setting_night:
                setNightSwitch(isChecked);
                break;
            case R.id.tb_in_app_notification:
                setInAppNotification(isChecked);
                break;
        }
    }

    /**
     * Flipping the toggle sends the matching server request. The stored state changes only when
     * the reply or error arrives.
     */
    private void setNightSwitch(boolean isChecked) {
        if (isChecked) {
            openRest();
        } else {
            closeRest();
        }
    }

    /**
     * Logs an analytics event, then writes the vibrate choice to both the push preference store
     * and UserUtils.
     */
    private void setVibrateSwitch(boolean isChecked) {
        LogUmengAgent.ins().log(LogUmengEnum.LOG_SHEZHIXQY_ZDTX);
        SettingPushPreferUtil.getInstance(context).savePushVibrateAlertState(isChecked);
        UserUtils.setShakeState(context, isChecked);
    }

    /**
     * Stored locally only; no request is sent for this toggle.
     */
    private void setInAppNotification(boolean checked) {
        SettingPushPreferUtil.getInstance(context).saveInAppNotification(checked);
    }

    /**
     * Same pattern as setVibrateSwitch, applied to the sound alert flag.
     */
    private void setVoiceSwitch(boolean isChecked) {
        LogUmengAgent.ins().log(LogUmengEnum.LOG_SHEZHIXQY_SYTX);
        SettingPushPreferUtil.getInstance(context).savePushSoundAlertState(isChecked);
        UserUtils.setSoundState(context, isChecked);
    }

    private void gotoWxPushActivity() {
        // Logs the settings-page event with a key/value pair naming the entry, then opens the
        // page.
        LogUmengAgent.ins().log(LogUmengEnum.SZJM.getEventid(),
                LogUmengAgent.ins().genKeyValueMap("WXTZ-RK","WXXX-TAB"));
        PageSwitchUtils.goToActivity(context, WxPushSettingActivity.class);
    }

    private void gotoAppPushActivity() {
        LogUmengAgent.ins().log(LogUmengEnum.SZJM.getEventid(),
                LogUmengAgent.ins().genKeyValueMap("SJTTZ-RK","SJTXX-TAB"));
        PageSwitchUtils.goToActivity(context, AppPushSettingActivity.class);
    }

    private void gotoPhoneInformActivity() {
        Intent intent = new Intent(context, AppInformSettingActivity.class);
        // Type 1 selects the phone-notice variant of the shared page; gotoMessageInformActivity
        // passes 2.
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    private void gotoMessageInformActivity() {
        Intent intent = new Intent(context, AppInformSettingActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    /*
     *@function 关闭夜间模式
     */
    private void closeRest() {
        OkHttpUtils.get("https://sjapp.example/app/trace/rest/close").execute(new DialogCallback<FootmarkStateReponse>(context){
            @Override
            public void onResponse(boolean isFromCache, FootmarkStateReponse footmarkStateReponse, Request request, Response response) {

                // After a close request, a state of "1" means the server applied it, so the local
                // state becomes 0 (rest off). Any other reply, including a missing body or missing
                // data, stores 1.
                if (footmarkStateReponse != null && footmarkStateReponse.getData() != null
                        && "1".equals(footmarkStateReponse.getData().getState())){
                    UserUtils.setTraceRestState(context,0);
                }else{
                    UserUtils.setTraceRestState(context,1);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // A failed close request also records rest as still on. The base onError is not
                // called here.
                UserUtils.setTraceRestState(context,1);
            }
        });
    }

    /*
     *@function 开启夜间模式
     */
    private void openRest() {
        OkHttpUtils.get("https://sjapp.example/app/trace/rest/open").execute(new DialogCallback<FootmarkStateReponse>(context) {
                    @Override
                    public void onResponse(boolean isFromCache, FootmarkStateReponse footmarkStateReponse, Request request, Response response) {
                        // For open, state "1" stores 1. Any other state shows the server message
                        // and stores 0. A null body or null data stores nothing.
                        if (footmarkStateReponse != null) {
                            FootmarkStateReponse.FootmarkStateBean data = footmarkStateReponse.getData();
                            if (data != null) {
                                if ("1".equals(data.getState())) {
                                    UserUtils.setTraceRestState(context, 1);
                                } else {
                                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                                    UserUtils.setTraceRestState(context, 0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // Runs the base DialogCallback error handling first, then records rest as
                        // off.
                        super.onError(isFromCache, call, response, e);
                        UserUtils.setTraceRestState(context, 0);
                    }
                });
    }
}
