/*
 * Shows and edits a service provider's service area: avatar chosen by sex, name, shop location,
 * one on/off service-state switch, and a title action that opens the service description. getData
 * fetches the profile and fills the views and fields. Switch changes are uploaded by updateState,
 * and switching off first needs confirmation in a dialog. Tapping the area row opens
 * ServiceLocationActivity for a result. onActivityResult then shows the new address, fetches the
 * profile again and posts a ServiceLocationEvent. destroyView closes any open dialog.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.StringUtil;
import com.utils.eventbus.ServiceLocationEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.commonview.CommonDialog;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.ServiceAreaActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.ServiceLocationActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.ServiceOnlyIntroductionActivity;
import com.dortefen.smarthousekeeping.bean.ServiceLocationInfoResponse;
import com.dortefen.smarthousekeeping.ui.SettingToggleGroup;
import com.dortefen.smarthousekeeping.utils.BDLocationUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ServiceAreaModel extends BaseModel {
    private final ServiceAreaActivity context;
    /**
     * Holds at most one confirmation dialog; showConfirmDialog replaces it and destroyView
     * dismisses it.
     */
    private CommonDialog mAlertDialog;
    private TitleBar tb_service_title;
    private ImageView iv_service_logo;
    private TextView tv_service_name;
    private RelativeLayout rl_service_area;
    private TextView tv_location_content;
    private SettingToggleGroup sg_service_items;

    /**
     * Request code for the location screen; onActivityResult only reacts to this value.
     */
    private final int requestLocationCode = 0x78;

    /**
     * Set by getData from the server; the area row sends it to the location screen as the current
     * address.
     */
    private String shopLocal;
    private String serviceState;

    /**
     * Both coordinates stay null until getData succeeds, and while either is empty the area row
     * ignores taps.
     */
    private String longitude;
    private String latitude;

    /**
     * Passed whole as an intent extra to the description screen; it is null if that screen is
     * opened before the first response.
     */
    private ArrayList<String> serveDesc;  //服务说明

    public ServiceAreaModel(ServiceAreaActivity context) {
        this.context = context;
    }

    public void initView() {
        tb_service_title = (TitleBar) context.findViewById(R.id.tb_service_title);
        iv_service_logo = (ImageView) context.findViewById(R.id.iv_service_logo);
        tv_service_name = (TextView) context.findViewById(R.id.tv_service_name);
        rl_service_area = (RelativeLayout) context.findViewById(R.id.rl_service_area);
        tv_location_content = (TextView) context.findViewById(R.id.tv_location_content);
        sg_service_items = (SettingToggleGroup) context.findViewById(R.id.sg_service_items);
    }

    /**
     * Title and tap listener are set up before the fetch, so the screen is usable while the
     * request is running.
     */
    public void initData() {
        initTitleData();

        initListener();

        getData();
    }

    private void initTitleData() {
        tb_service_title.setImmersive(true);
        tb_service_title.setBackgroundColor(Color.WHITE);

        tb_service_title.setLeftImageResource(R.mipmap.title_back);
        tb_service_title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_FUWZ_HT);
                context.onBackPressed();
            }
        });

        tb_service_title.setActionTextColor(Color.BLACK);
        // Opens the description screen with whatever serveDesc holds at tap time.
        tb_service_title.addAction(new TitleBar.TextAction("服务说明") {
            @Override
            public void performAction(View view) {
                LogUmengAgent.ins().log(LogUmengEnum.LOG_FUWZ_FWSM);

                Intent intent = new Intent();
                intent.setClass(context, ServiceOnlyIntroductionActivity.class);
                intent.putExtra("serveDesc", serveDesc);
                context.startActivity(intent);
            }
        });
        tb_service_title.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    private void getData() {
        // Runs both on first load and after a location change; each run overwrites the fields and
        // rebuilds the switch.
        OkHttpUtils.get("https://app.example/app/fwscope/info").execute(new DialogCallback<ServiceLocationInfoResponse>(context) {
            @Override
            public void onResponse(boolean isFromCache, ServiceLocationInfoResponse serviceLocationInfoResponse, Request request, Response response) {
                if (serviceLocationInfoResponse != null) {
                    //性别
                    String sex = serviceLocationInfoResponse.getData().getSex();
                    if (!StringUtil.isEmpty(sex)) {
                        // "2" picks the girl icon and any other non-empty value picks the boy
                        // icon; an empty value keeps the layout's image.
                        if (StringUtil.isEqual("2", sex)) {
                            iv_service_logo.setImageResource(R.mipmap.iv_girl_user);
                        } else {
                            iv_service_logo.setImageResource(R.mipmap.iv_boy_user);
                        }
                    }

                    String name = serviceLocationInfoResponse.getData().getName();
                    if (!TextUtils.isEmpty(name)) {
                        tv_service_name.setText(name);
                    }

                    /**
                     * 服务地点
                     */
                    shopLocal = serviceLocationInfoResponse.getData().getShopLocal();
                    // An empty value leaves the current text, for example the address just set by
                    // onActivityResult.
                    if (!TextUtils.isEmpty(shopLocal)) {
                        tv_location_content.setText(shopLocal);
                    }

                    /**
                     * 服务状态
                     */
                    serviceState = serviceLocationInfoResponse.getData().getServiceState();

                    // With an empty state no switch entry is added at all.
                    if (!TextUtils.isEmpty(serviceState)) {

                        boolean state;
                        // Only "1" means on; any other non-empty value shows the switch off. state
                        // sets the switch's initial position.
                        state = TextUtils.equals(serviceState, "1");

                        //1为开启 0为关闭
                        sg_service_items.removeAllViews();
                        // The group is cleared just before this, so each getData call leaves
                        // exactly one switch entry rather than stacking copies.
                        sg_service_items.addEntry().title("服务状态").toggleChecked(state).toggleChangeClick(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                                // Programmatic setChecked calls from the dialog do not set the
                                // pressed flag, so they do not start a second upload or dialog.
                                if (buttonView.isPressed()) {
                                    LogUmengAgent.ins().log(LogUmengEnum.LOG_FUWZ_KG);
                                    // Switching off (isChecked false) makes needChecked true and
                                    // asks for confirmation, passing the new value false and the
                                    // previous value true. Switching on uploads at once.
                                    boolean needChecked = !isChecked;
                                    if (needChecked) {
                                        showConfirmDialog(buttonView, isChecked, !isChecked);
                                    } else {
                                        updateState(isChecked);
                                        LogUmengAgent.ins().log(LogUmengEnum.LOG_FUWZ_KQFW);
                                    }
                                }
                            }
                        });
                    }

                    /**
                     * 经纬度
                     */
                    longitude = serviceLocationInfoResponse.getData().getLongitude();
                    // Read again on each fetch, so a location change takes effect once the new
                    // response arrives.
                    latitude = serviceLocationInfoResponse.getData().getLatitude();

                    /**
                     * 服务说明
                     */
                    serveDesc = (ArrayList<String>) serviceLocationInfoResponse.getData().getServeDesc();

                }
            }
        });
    }

    /**
     * isChecked is the value the user chose; state is the value before the tap, restored on
     * cancel.
     */
    private void showConfirmDialog(final CompoundButton buttonView, final boolean isChecked, final boolean state) {
        // Closes an earlier dialog before creating a new one, so only one is on screen.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = new CommonDialog(context);
        // Neither back nor an outside touch closes it, so it only ends through sure (upload) or
        // cancel (restore).
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setContent("当您关闭服务用户就不可以看到您的实时位置，从而也会影响用户选择附近商户时列表页的排序，您确定关闭？");
        mAlertDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                mAlertDialog.dismiss();
                // Re-applies the chosen value. The view is not pressed, so the switch listener
                // ignores this call.
                buttonView.setChecked(isChecked);

                //更新服务状态
                updateState(isChecked);

                new BDLocationUtils(context.getApplicationContext());
                LogUmengAgent.ins().log(LogUmengEnum.LOG_FUWZ_KG_QRGB);
            }

            @Override
            public void onDialogClickCancel() {
                mAlertDialog.dismiss();
                // Restore the position before the tap. Otherwise the switch would show off while
                // the server still holds the old state.
                buttonView.setChecked(state);
            }
        });
        mAlertDialog.show();
    }

    public void initListener() {
        rl_service_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    return;
                }

                LogUmengAgent.ins().log(LogUmengEnum.LOG_FUWZ_DPWZ);
                Intent intent = new Intent();
                intent.setClass(context, ServiceLocationActivity.class);
                intent.putExtra("service_address", shopLocal);
                intent.putExtra("service_latitude", latitude);
                intent.putExtra("service_longitude", longitude);
                context.startActivityForResult(intent, requestLocationCode);
            }
        });
    }

    /**
     * 上传修改的服务状态 state
     */
    private void updateState(boolean isOpen) {
        // Maps the switch to "1"/"0", the same encoding getData reads back from serviceState.
        String state = isOpen ? "1" : "0";
        // The response body is ignored; the switch keeps the value the user set.
        OkHttpUtils.get("https://app.example/app/fwscope/stateupdate").params("serviceState", state).execute(new DialogCallback<TempResponse>(context) {
            @Override
            public void onResponse(boolean isFromCache, TempResponse tempResponse, Request request, Response response) {
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the location screen counts. Other codes and cancellations
        // leave the screen as it is.
        if (requestCode == requestLocationCode && resultCode == Activity.RESULT_OK) {
            tv_location_content.setText(data.getStringExtra("service_address"));
            // Fetching again picks up the new coordinates and state before other listeners are
            // notified by the event.
            getData();

            EventBus.getDefault().post(new ServiceLocationEvent());
        }
    }

    /**
     * Closes the dialog so it is not left showing when the activity view goes away.
     */
    public void destroyView() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
