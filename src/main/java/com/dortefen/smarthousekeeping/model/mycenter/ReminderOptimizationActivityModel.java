/*
 * Shows two reminder checks, system notification permission and media volume, each labelled "已优化"
 * or "待优化" in a status text. The volume check uses the current and maximum music volume from
 * VolumeChangeObserver and counts as passed only above 20 percent; onVolumeChanged re-runs it
 * live. getRemindData fetches the URL that the notification row opens, and the volume row only
 * shows a toast. initView must run before initData, because initData reads volumes from the
 * observer that initView creates. setListener and the register/unregister pair make volume
 * callbacks arrive.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.commonhttp.callback.DialogCallback;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.utils.NotificationsUtil;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.ReminderOptimizationActivity;
import com.dortefen.smarthousekeeping.bean.my.RemindSettingBean;
import com.dortefen.smarthousekeeping.bean.my.RemindSettingDataBean;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.utils.VolumeChangeObserver;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ReminderOptimizationActivityModel extends BaseModel implements View.OnClickListener, VolumeChangeObserver.VolumeChangeListener {
    private final ReminderOptimizationActivity context;

    private TitleBar tb_setting_title;
    private RelativeLayout rl_allow_system_notifications;
    private RelativeLayout rl_phone_volume_adjustment;
    private TextView tv_allow_system_notifications_status;
    private TextView tv_phone_volume_adjustment_status;


    /**
     * Created in initView and read by initData, onVolumeChanged and the receiver
     * register/unregister methods.
     */
    private VolumeChangeObserver mVolumeChangeObserver;

    private RouterCommonBean routerCommonBean;

    private int currentVolume; //当前音量
    private int totalVolume; //最大音量
    /**
     * The current/max ratio rounded to two decimals, for example 0.47; setVolumeRemind compares it
     * against 0.2.
     */
    private double percentageVolume; //音量百分比

    /**
     * Stays null until a getRemindData response with non-null data arrives; the notification row
     * passes whatever value it holds at tap time.
     */
    private String notificationUrl;

    private static final String TAG = ReminderOptimizationActivity.class.getSimpleName();

    public ReminderOptimizationActivityModel(ReminderOptimizationActivity context) {
        this.context = context;
    }

    public void initView() {
        mVolumeChangeObserver = new VolumeChangeObserver(context);
        tb_setting_title = (TitleBar) context.findViewById(R.id.tb_setting_title);
        rl_allow_system_notifications = context.findViewById(R.id.rl_allow_system_notifications);
        rl_phone_volume_adjustment = context.findViewById(R.id.rl_phone_volume_adjustment);
        tv_allow_system_notifications_status = context.findViewById(R.id.tv_allow_system_notifications_status);
        tv_phone_volume_adjustment_status = context.findViewById(R.id.tv_phone_volume_adjustment_status);
    }

    public void initData() {
        // Builds a router bean with state "1", jump type "2" and params as the JSON text of the
        // two flags below.
        routerCommonBean = new RouterCommonBean();
        routerCommonBean.setState("1");
        routerCommonBean.setJumpType("2");
        Map map = new HashMap();
        map.put("isShowTitleBar", "1");
        map.put("isShowClose", "1");

        JSONObject jsonObject = new JSONObject(map);
        routerCommonBean.setParams(jsonObject.toString());

        //获取当前的媒体音量
        currentVolume = mVolumeChangeObserver.getCurrentMusicVolume();
        //获取最大的媒体音量
        totalVolume = mVolumeChangeObserver.getMaxMusicVolume();

        // US symbols make the formatted string use '.', which Double.valueOf can parse in any
        // device locale. Example: 7 of 15 gives 0.4666…, formatted as "0.47", stored as 0.47.
        percentageVolume = Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format((float) currentVolume / totalVolume));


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

        tb_setting_title.setTitle("提醒优化");
        tb_setting_title.setTitleColor(Color.BLACK);
        tb_setting_title.setDividerColor(Color.parseColor("#DFE0E1"));

        // Shows the volume status right away from the ratio computed above; the notification
        // status waits for setNotificationEnabled.
        setVolumeRemind();
    }

    public void getRemindData() {
        OkHttpUtils.get("https://app.example/api/v1/zhjzapp/message/setting/type").execute(new DialogCallback<RemindSettingBean>(context) {
            @Override
            public void onResponse(boolean isFromCache, RemindSettingBean remindSettingBean, Request request, Response response) {
                // Only a non-null data object changes notificationUrl, so an empty response keeps
                // the earlier value.
                RemindSettingDataBean data = remindSettingBean.getData();
                if (data != null) {
                    notificationUrl = data.getSystemNoticeSettingUrl();
                }
            }
        });
    }

    private void setVolumeRemind() {
        //音量百分比大于 0.2 就可以
        if (percentageVolume > 0.2) {
            tv_phone_volume_adjustment_status.setText("已优化");
            tv_phone_volume_adjustment_status.setTextColor(context.getResources().getColor(R.color.color_333));
        } else {
            tv_phone_volume_adjustment_status.setText("待优化");
            tv_phone_volume_adjustment_status.setTextColor(context.getResources().getColor(R.color.color_s_ff552e));
        }
    }

    /**
     * Reads the permission state fresh on each call, so calling it again updates the label after
     * the user changes settings.
     */
    public void setNotificationEnabled() {
        if (NotificationsUtil.isNotificationEnabled(context)) {
            tv_allow_system_notifications_status.setText("已优化");
            tv_allow_system_notifications_status.setTextColor(context.getResources().getColor(R.color.color_333));
        } else {
            tv_allow_system_notifications_status.setText("待优化");
            tv_allow_system_notifications_status.setTextColor(context.getResources().getColor(R.color.color_s_ff552e));
        }
    }

    public void setListener() {
        // Without this the observer has no target, and onVolumeChanged never refreshes the label.
        mVolumeChangeObserver.setVolumeChangeListener(this);
        rl_allow_system_notifications.setOnClickListener(this);
        rl_phone_volume_adjustment.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.rl_allow_system_notifications:
                // Opens the fetched settings URL with an empty parameter map.
                PageRouter.openPageByUrl(context, notificationUrl, new HashMap());
                break;
            case R.id.rl_phone_volume_adjustment:
                // This row only asks the user to turn the volume up; it never changes the volume
                // itself.
                ToastUtil.showToast("请提高手机音量");
                break;
            default:
                break;
        }
    }

    /**
     * Pair each register with unregisterVolumeChangeObserver so the receiver is not left
     * registered.
     */
    public void registerVolumeChangeObserver() {
        mVolumeChangeObserver.registerReceiver();
    }

    public void unregisterVolumeChangeObserver() {
        mVolumeChangeObserver.unregisterReceiver();
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Only the current volume is updated; totalVolume keeps the maximum read in initData.
        currentVolume = volume;
        // Same two-decimal rounding as in initData, so the label logic sees identical values.
        percentageVolume = Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format((float) currentVolume / totalVolume));
        Log.e(TAG, "currentVolume = " + currentVolume + "  totalVolume = " + totalVolume + "  percentageVolume = " + percentageVolume);
        setVolumeRemind();
    }
}
