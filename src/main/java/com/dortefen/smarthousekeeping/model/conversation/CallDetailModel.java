/*
 * Runs the call-detail screen of CallDetailActivity. It binds the views, loads the call's detail,
 * its day-grouped call history and a set of selectable labels over HTTP, and sends taps to the
 * remark, follow-record, footprint and dialing flows. initView must run before setListener,
 * setTitleBar and any response callback, because they all use the views it looks up. Dialing
 * either calls phoneNum directly or first fetches a relay number, which is kept in the static
 * phone400 and confirmed in a dialog. A PhoneReceiver listener then catches the end of the call,
 * reads the newest call-log entry two seconds later and posts its begin and end times.
 */
package com.dortefen.smarthousekeeping.model.conversation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commonhttp.callback.DialogCallback;
import com.netbean.CallDetailBean;
import com.netbean.CallListBean;
import com.netbean.CallListVO;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.BaseRequest;
import com.okhttputils.request.GetRequest;
import com.utils.DpPxUtil;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.view.CommonDefItemView;
import com.view.ObserverScrollView;
import com.view.ObserverScrollViewListener;
import com.view.PhoneDetailAutoListLayout;
import com.view.base.BaseModel;
import com.view.commonview.CircleImageView;
import com.view.commonview.CommonDialog;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.loadview.ShapeLoadingDialog;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.conversation.CallDetailActivity;
import com.dortefen.smarthousekeeping.activity.conversation.EditRemarkActivity;
import com.dortefen.smarthousekeeping.activity.conversation.FollowHistoryActivity;
import com.dortefen.smarthousekeeping.activity.conversation.UserTrackActivity;
import com.dortefen.smarthousekeeping.bean.UserCallRecordBean;
import com.dortefen.smarthousekeeping.bean.conversation.CallDetailResponse;
import com.dortefen.smarthousekeeping.bean.conversation.CallListResponse;
import com.dortefen.smarthousekeeping.bean.conversation.CheckFollowRecordResponse;
import com.dortefen.smarthousekeeping.bean.conversation.Request400Response;
import com.dortefen.smarthousekeeping.bean.phone.PhoneLabelListResponse;
import com.dortefen.smarthousekeeping.bean.phone.SaveLabelResponse;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.receiver.PhoneReceiver;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.smarthousekeeping.utils.PermissionUtils;
import com.dortefen.smarthousekeeping.utils.SameDayTimeUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model -电话详情
 */
public class CallDetailModel extends BaseModel {
    /**
     * The owning activity serves as the Context for views and requests, as the target of
     * startActivity and as the object registered with EventBus.
     */
    private final CallDetailActivity context;
    /**
     * Taken from the launching intent's id extra. It identifies this call record in every request,
     * as id or phoneStatId, and is passed on to the edit and follow screens.
     */
    private String callId;
    private String phoneNum;
    private String infoId;

    private ObserverScrollView observableScrollView; //通话详情-滚动
    private CircleImageView civPhoneDetailAvatar; //通话详情-头像
    private TextView tvPhoneDetailCityName; //通话详情-城市名称
    private TextView tvPhoneDetailCateName; //通话详情-类目
    private TextView tvPhone; //手机号码
    private CommonDefItemView civPhoneDetailRemark; // 通话详情-备注名
    private CommonDefItemView civPhoneDetailDesc; // 通话详情-描述
    private TextView phoneDetailTip; // 通话详情-提示
    private PhoneDetailAutoListLayout pdallPhoneDetail; // 通话详情-列表-layout
    private TextView tvPhoneDetailFollow; // 通话详情-跟进记录
    private TextView tvPhondeDetailDail; // 通话详情-拨打电话
    private LinearLayout llkhxq;
    private TextView tvXXXQ;
    /**
     * initData sets this to an empty bean, and a successful detail request replaces it. Click
     * handlers and the upload read it, so before the detail arrives they see the empty bean's
     * values.
     */
    private CallDetailBean callDetailBean;
    private TitleBar mTitleBar;
    private LinearLayout llPhoneState;
    /**
     * Holds the boxes from the latest bindStateData. Each rebuild clears it, and clearData
     * unchecks every box in it.
     */
    private final List<CheckBox> checkBoxList = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();
    private CommonDialog telephoneDialog;
    /**
     * invokeCall sets this when this screen starts a call, and call_over clears it. Being static,
     * it is shared by every instance.
     */
    public static boolean isAppCallOut;
    /**
     * Set when the receiver reports an outgoing or active call. Together with isAppCallOut it
     * decides whether a call_over is handled.
     */
    private boolean isCallOut = false;
    private int callOutTimes = 0;
    /**
     * Holds the last number returned by request400. It is static, so it outlives the instance, and
     * getUserCallLog compares against it when the dialed number is masked.
     */
    private static String phone400;

    /**
     * Receives call-state action strings from PhoneReceiver once registPhoneBroadcast has added
     * it. A call_over is acted on only after this screen dialed and an outgoing or active call was
     * seen. Both flags are then cleared, so the next call starts fresh.
     */
    PhoneReceiver.BRInteraction interaction = new PhoneReceiver.BRInteraction() {
        @Override
        public void sendAction(String action) {
            if (action.equals("new_outgoing_call") || action.equals("call_out_or_in")) {
                isCallOut = true;
            }
            if (isAppCallOut && isCallOut) {
                if (action.equals("call_over")) {
                    isCallOut = false;
                    isAppCallOut = false;
                    // callOutTimes lets only one upload be scheduled per call. It goes back to 0
                    // in upLoadUserCallLog, so a repeated "call_over" before then schedules
                    // nothing. If no call-log match is found, monitorCallOut resets it to 0 as
                    // well.
                    if (callOutTimes == 0) {
                        callOutTimes++;
                        monitorCallOut();
                    }
                }
            }
        }
    };
    /**
     * The loading dialog for the call-log upload. initDialogAndShow creates it and dismissDialog
     * drops it.
     */
    private ShapeLoadingDialog shapeLoadingDialog;

    public CallDetailModel(CallDetailActivity context) {
        this.context = context;
    }

    /**
     * 初始化View
     */
    public void initView() {

        // Every view that the other methods touch is looked up here, so nothing else may run
        // before this.
        observableScrollView = (ObserverScrollView) context.findViewById(R.id.sl_phone_detail);
        civPhoneDetailAvatar = (CircleImageView) context.findViewById(R.id.civ_phonedetail_avatar);
        tvPhoneDetailCityName = (TextView) context.findViewById(R.id.tv_phonedetail_cityname);
        tvPhoneDetailCateName = (TextView) context.findViewById(R.id.tv_phonedetail_catename);
        tvPhone = (TextView) context.findViewById(R.id.tv_phone);
        civPhoneDetailRemark = (CommonDefItemView) context.findViewById(R.id.civ_phone_detail_bzm);
        civPhoneDetailDesc = (CommonDefItemView) context.findViewById(R.id.civ_phone_detail_desc);
        pdallPhoneDetail = (PhoneDetailAutoListLayout) context.findViewById(R.id.pdall_phone_detail);
        tvPhoneDetailFollow = (TextView) context.findViewById(R.id.tv_phone_detail_gjjl);
        tvPhondeDetailDail = (TextView) context.findViewById(R.id.tv_phone_detail_bddh);
        phoneDetailTip = (TextView) context.findViewById(R.id.tv_phonedetail_tip);
        llkhxq = (LinearLayout) context.findViewById(R.id.ll_xxxq);
        tvXXXQ = (TextView) context.findViewById(R.id.tv_detail_desc);
        mTitleBar = (TitleBar) context.findViewById(R.id.tb_title);
        mTitleBar.setTitle("通话详情");
        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar, context);
        llPhoneState = (LinearLayout) context.findViewById(R.id.ll_phone_state);
        // labelList is empty until getLabels succeeds, so the label row normally starts hidden.
        // bindStateData makes it visible once labels exist.
        if (labelList != null && labelList.size() > 0) {
            llPhoneState = (LinearLayout) context.findViewById(R.id.ll_phone_state);
        } else {
            llPhoneState.setVisibility(View.GONE);
        }
    }


    public void setTitleBar() {
        // 用户足迹: the customer's footprint, by this number and the category the call came from
        mTitleBar.addAction(new TitleBar.TextAction("用户足迹") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(context, UserTrackActivity.class);
                intent.putExtra("remarkPhone", phoneNum);
                intent.putExtra("remarkFrom", callDetailBean == null ? null : callDetailBean.getCate());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 设置View监听事件
     */
    public void setListener() {
        // Opens the editor with the current name: the loaded bean's name when it is non-empty,
        // otherwise whatever text the remark row shows. callDetailBean must be non-null here,
        // which initData guarantees only when it received an intent.
        civPhoneDetailRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Intent intent = new Intent(context, EditRemarkActivity.class);
                LogUmengAgent.ins().log(LogUmengEnum.DH.getEventid(), LogUmengAgent.ins().genKeyValueMap("DH_BJ_XQ", "DH_BJ_BZM"));
                intent.putExtra("phone", phoneNum);
                intent.putExtra("id", callId);
                intent.putExtra("symbol", "remark");
                if (StringUtil.isNotEmpty(callDetailBean.getName())) {
                    intent.putExtra("editRemark", callDetailBean.getName());
                } else {
                    intent.putExtra("editRemark", civPhoneDetailRemark.getText());
                }
                context.startActivity(intent);
            }
        });

        // Opens the same editor as the remark row. It differs only in the symbol extra and in
        // passing the description text as editDes.
        civPhoneDetailDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.DH.getEventid(), LogUmengAgent.ins().genKeyValueMap("DH_BJ_XQ", "DH_BJ_MS"));
                Intent intent = new Intent(context, EditRemarkActivity.class);
                intent.putExtra("phone", phoneNum);
                intent.putExtra("id", callId);
                intent.putExtra("symbol", "decription");
                intent.putExtra("editDes", civPhoneDetailDesc.getText());
                context.startActivity(intent);
            }
        });
        tvPhoneDetailFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.DHXQY_GJJL);
                // The server is asked whether any follow record exists before the history screen
                // opens.
                checkFollowRecord();
            }
        });

        tvPhondeDetailDail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_DIANHUAXQY_BDDH);
                LogUmengAgent.ins().log(LogUmengEnum.DHXQY_BDDH);
                // When needLink is "1", the call goes through request400, which fetches a relay
                // number and confirms it in a dialog. Otherwise phoneNum is dialed directly.
                if (callDetailBean != null && callDetailBean.getNeedLink() != null && callDetailBean.getNeedLink().equals("1")) {
                    request400(callId, infoId);
                } else {
                    makeACall(phoneNum);
                }

            }
        });
        observableScrollView.setObserverScrollViewListener(new ObserverScrollViewListener() {
            @Override
            public void onScrollChanged(ObserverScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
            }

        });
    }


    /**
     * 初始化数据
     */
    public void initData(Intent intent) {
        // A null intent leaves the ids and callDetailBean unset, but labels are still requested.
        if (intent != null) {
            callId = intent.getStringExtra("id");
            phoneNum = intent.getStringExtra("phone");
            infoId = intent.getStringExtra("infoId");
            callDetailBean = new CallDetailBean();
        }
        getLabels();
    }

    private void getLabels() {
        OkHttpUtils.get("https://sj-api.example/app/contacts/getLabels")
                .execute(new DialogCallback<PhoneLabelListResponse>(context) {
                    @Override
                    public void onResponse(boolean isFromCache, PhoneLabelListResponse labelListResponse, Request request, Response response) {
                        // Only a non-empty label list replaces labelList and triggers a rebuild.
                        // An empty or failed response keeps the previous list and layout.
                        if (labelListResponse != null && labelListResponse.getData() != null
                                && labelListResponse.getData().getLabels() != null && labelListResponse.getData().getLabels().size() > 0) {
                            labelList = labelListResponse.getData().getLabels();
                            bindStateData();
                        }
                    }
                });
    }

    /**
     * Rebuilds the label area from labelList, packing the labels into rows against the screen
     * width. Both getLabels and GetCallDetail call it, so the loaded label ends up checked
     * whichever response arrives last.
     */
    public void bindStateData() {
        if (labelList == null) {
            return;
        }
        // The screen width in pixels, which each row's remaining space is measured against.
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        int dataLeng = 0;
        int num = 0;
        LinearLayout linearLayout = null;
        llPhoneState.removeAllViews();
        checkBoxList.clear();
        for (String string : labelList) {
            if (TextUtils.isEmpty(string))
                continue;

            int length = string.length();
            // Each character is counted as 14dp plus 26dp for padding. For example, a 3-character
            // label needs dip2px(14*3+26) = dip2px(68).
            int itemWidth = DpPxUtil.dip2px(context, 14 * length + 26);
            // The space left in the current row, after dataLeng characters and num labels each
            // taking 26dp of padding and a 10dp gap, plus 30dp. For example, after one 2-character
            // label on a 360dp screen: 360 - (28+30+26+10) = 266dp, which fits the 68dp label
            // above.
            int leftWidth = width - DpPxUtil.dip2px(context, 14 * dataLeng + 30 + num * 13 * 2 + num * 10); //每个字符宽14dp、左右两边各占13dp,左右两边10dp
            final CheckBox checkBox = new CheckBox(context);
            // A new row starts for the first label and whenever the next label would overflow. The
            // first label in a row gets no left margin; later labels get the 10dp margin set in
            // the else branch.
            if (num == 0 || leftWidth < itemWidth) { //无线性布局；或剩余空间不足
                linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, 0, 0, DpPxUtil.dip2px(context, 10)); //布局下间距
                linearLayout.setLayoutParams(linearLayoutParams);
                linearLayout.setBackgroundColor(0xffffffff);

                llPhoneState.addView(linearLayout);
                // Resets the counters so the new row is measured from its own start.
                num = 0;
                dataLeng = 0;
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DpPxUtil.dip2px(context, 10), 0, 0, 0);
                checkBox.setLayoutParams(params);
            }
            // A box starts checked only when its text equals the loaded detail's label, so at most
            // labels equal to that one are checked.
            if (callDetailBean != null) {
                if (!TextUtils.isEmpty(callDetailBean.getLabel()) && callDetailBean.getLabel().equals(string)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setChecked(false);
            }

            checkBox.setBackgroundResource(R.drawable.account_modify_permission_selector);
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkBox.setText(string);

            checkBox.setPadding(DpPxUtil.dip2px(context, 13), DpPxUtil.dip2px(context, 13), DpPxUtil.dip2px(context, 13), DpPxUtil.dip2px(context, 13));
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextSize(14);
            checkBox.setTag(string);
            // linearLayout cannot be null here, because the first non-empty label has num 0 and so
            // always creates a row.
            linearLayout.addView(checkBox);
            // Only a check sends anything. The label text is read back from the tag and saved
            // against callId, and the response body is ignored.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        String label = (String) buttonView.getTag();
                        clearData();
                        buttonView.setChecked(true);
                        OkHttpUtils.get("https://sj-api.example/app/contacts/newsaveLabel")
                                .params("label", label)
                                .params("id", callId)
                                .execute(new DialogCallback<SaveLabelResponse>(context) {
                                    @Override
                                    public void onResponse(boolean isFromCache, SaveLabelResponse saveLabelResponse, Request request, Response response) {

                                    }
                                });
                    }
                }
            });
            checkBoxList.add(checkBox);
            // These counters feed the next label's leftWidth and are reset whenever a new row
            // begins.
            dataLeng += length;
            num++;
        }
        // The row is shown whenever labelList has entries, even if every entry was empty and
        // skipped.
        if (labelList != null && labelList.size() > 0) {
            llPhoneState.setVisibility(View.VISIBLE);
        } else {
            llPhoneState.setVisibility(View.GONE);
        }
    }

    private void clearData() {
        // Unchecking fires each box's listener with false, and that path sends no request.
        for (CheckBox checkBox : checkBoxList) {
            checkBox.setChecked(false);
        }
    }

    /**
     * 获取电话详情
     */
    public void getCallDetailData() {
        // Fetches the detail for callId. GetCallDetail fills the header and, on success, chains
        // the history request.
        OkHttpUtils.get("https://hy-api.example/app/phone/newcalldetail")
                .params("id", callId)
                .execute(new GetCallDetail(context, true));
    }

    /**
     * 获取通话记录列表
     */
    public void getCallListData() {

        try {
            // Any exception thrown while building or starting the request is only logged, and the
            // history list then stays unfilled.
            OkHttpUtils.get("https://hy-api.example/app/phone/callhistory")
                    .params("id", callId)
                    .execute(new GetCallList(context, true));
        } catch (Exception e) {
            Log.d("getCallListData", "getCallListData:Exception ");
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有跟进记录
     */
    private void checkFollowRecord() {

        // Uses the contact id of the loaded detail. CheckFollowRecord opens the history screen
        // only when the returned flag is "1".
        OkHttpUtils.get("https://hy-api.example/app/contacts/checkFollowRecord")
                .params("contactId", callDetailBean.getContactId())
                .execute(new CheckFollowRecord(context, true));
    }

    /**
     * 注册EventBus接收事件
     */
    public void registerEventBus() {
        // This registers the activity, not this model, so the subscriber methods belong to
        // CallDetailActivity. unRegisterEventBus undoes it with the same object.
        EventBus.getDefault().register(context);
    }

    /**
     * 拨打电话
     */
    private void makeACall(final String phone) {
        // On API 23 and later, a runtime permission request comes first. The grant callback dials
        // only for the same request code 9 it was given.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(context, 9, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    if (requestCode == 9) {
                        invokeCall(phone);
                    }
                }
            });
        } else {
            invokeCall(phone);
        }
    }

    private void invokeCall(String phone) {
        // isAppCallOut is set before the dialer starts, so the later call_over from PhoneReceiver
        // is recognized as a call made from this screen. ACTION_VIEW with a tel: URI hands the
        // number to the dialer app.
        isAppCallOut = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }


    /**
     * 反注册事件接收
     */
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(context);
    }

    /**
     * 获取电话详情
     */
    private class GetCallDetail extends DialogCallback<CallDetailResponse> {

        public GetCallDetail(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, CallDetailResponse CallDetailResponse, Request request, Response response) {
            // Nothing happens without data, including the history request. The row keys and hints
            // are set on every successful response, before the bean checks.
            if (CallDetailResponse != null && CallDetailResponse.getData() != null) {
                civPhoneDetailRemark.setKey("备注名");
                civPhoneDetailDesc.setKey("描述");
                civPhoneDetailRemark.setHint("对方称呼");
                civPhoneDetailDesc.setHint("服务要求、时间、上门地址");
                callDetailBean = CallDetailResponse.getData();
                if (callDetailBean != null) {
                    // Labels are rebound only if they have already loaded. If they arrive later,
                    // getLabels' own bindStateData picks up this label.
                    if (!TextUtils.isEmpty(callDetailBean.getLabel())) {
                        if (labelList != null && labelList.size() > 0)
                            bindStateData();
                    }
                    String need = callDetailBean.getNeedLink();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvPhone.getLayoutParams();
                    // When needLink is "1", the tip is shown and the number's top margin drops
                    // from 29.5dp to 19.5dp, moving it 10dp up.
                    if (!TextUtils.isEmpty(need) && "1".equals(need)) {
                        phoneDetailTip.setVisibility(View.VISIBLE);
                        layoutParams.topMargin = DpPxUtil.dip2px(context, 19.5f);
                    } else {
                        layoutParams.topMargin = DpPxUtil.dip2px(context, 29.5f);
                        phoneDetailTip.setVisibility(View.GONE);
                    }
                    tvPhone.setLayoutParams(layoutParams);

                    String exactneeds = callDetailBean.getExactneeds();
                    // The exact-needs block is hidden when that text is empty and shown with the
                    // text otherwise.
                    if (TextUtils.isEmpty(exactneeds)) {
                        llkhxq.setVisibility(View.GONE);
                    } else {
                        llkhxq.setVisibility(View.VISIBLE);
                        tvXXXQ.setText(exactneeds);
                    }

                    tvPhone.setText(callDetailBean.getPhone());

                    // The avatar image is the same either way. The remark row shows the name, or
                    // blank when there is none.
                    if (StringUtil.isNotEmpty(callDetailBean.getName())) {
                        civPhoneDetailAvatar.setImageResource(R.mipmap.civ_phonedetail_avatar);
                        if (StringUtil.isNotEmpty(callDetailBean.getName())) {
                            civPhoneDetailRemark.setText(callDetailBean.getName());
                        } else {
                            civPhoneDetailRemark.setText("");
                        }

                    } else {

                        civPhoneDetailAvatar.setImageResource(R.mipmap.civ_phonedetail_avatar);
                        civPhoneDetailRemark.setText("");
                    }
                    tvPhoneDetailCateName.setText(callDetailBean.getCate());
                    tvPhoneDetailCityName.setText(callDetailBean.getLocal());
                    if (StringUtil.isNotEmpty(callDetailBean.getDescribe())) {
                        civPhoneDetailDesc.setText(callDetailBean.getDescribe());
                    } else {
                        civPhoneDetailDesc.setText("");
                    }
                }
                // 如果查询详情失败，则不去获取列表
                getCallListData();
            }
        }
    }

    /**
     * 获取通话列表
     */
    private class GetCallList extends DialogCallback<CallListResponse> {

        public GetCallList(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, CallListResponse CallListResponse, Request request, Response response) {
            // Groups the history into CallListVO entries, one for each run of items that fall on
            // the same calendar day.
            if (CallListResponse != null && CallListResponse.getData() != null) {
                List<CallListBean> callListDatas = CallListResponse.getData();
                List<CallListVO> callListVOList = new ArrayList<CallListVO>();
                // tempCallTime starts at 0 and then holds the previous item's time. Only
                // neighbouring items are compared, so items on days A, A, B, A give three groups:
                // A with two items, then B, then A again.
                Long tempCallTime = 0L;

                List<CallListBean> tempCallListItem = null;
                for (CallListBean callItem : callListDatas) {
                    if (callItem == null) {
                        continue;
                    }
                    // 与同级判断是否为同一天
                    if (SameDayTimeUtil.isSameDayOfMillis(tempCallTime, Long.parseLong(callItem.getCallTime()))) {
                        // tempCallListItem is null only before the first group has been created.
                        if (tempCallListItem != null) {
                            tempCallListItem.add(callItem);
                        }
                    } else {
                        CallListVO callListVO = new CallListVO();
                        // Each group's date heading is formatted from the first call time in that
                        // group.
                        callListVO.setDate(DateUtils.phoneDetailTimeFormatYMD(callItem.getCallTime()));
                        tempCallListItem = new ArrayList<CallListBean>();
                        tempCallListItem.add(callItem);
                        callListVO.setCallItemList(tempCallListItem);
                        callListVOList.add(callListVO);
                    }
                    tempCallTime = Long.parseLong(callItem.getCallTime());
                }
                /**设置拨号详情**/
                pdallPhoneDetail.setDataSource(callListVOList);
                pdallPhoneDetail.setElementText(12, "#999999", 12, "#333333");
                pdallPhoneDetail.addElement();
            }
        }
    }

    /**
     * 检测跟进记录
     */
    private class CheckFollowRecord extends DialogCallback<CheckFollowRecordResponse> {

        public CheckFollowRecord(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, CheckFollowRecordResponse response, Request request, Response okresponse) {
            // The history screen opens only when the flag is "1". Any other value asks the user to
            // add a remark first, and missing data shows the retry toast.
            if (response != null && response.getData() != null) {
                CheckFollowRecordResponse.CheckFollowRecordBean carBus = response.getData();
                if (StringUtil.isNotEmpty(carBus.getCheckFollowRecord()) && "1".equals(carBus.getCheckFollowRecord())) {
                    Intent intent = new Intent(context, FollowHistoryActivity.class);
                    intent.putExtra("phone", phoneNum);
                    intent.putExtra("id", callId);
                    intent.putExtra("contactId", callDetailBean.getContactId());
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast("请先添加备注！");
                }
            } else {
                ToastUtils.showToast("获取失败，请重试！");
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
            // A failed request shows the same retry toast as missing data.
            super.onError(isFromCache, call, response, e);
            ToastUtils.showToast("获取失败，请重试！");
        }
    }

    /**
     * 注册广播
     */
    public void registPhoneBroadcast() {
        // Adds interaction to PhoneReceiver's monitors. releasePhoneMonitor removes this same
        // instance, so the two calls pair up.
        PhoneReceiver.addToMonitor(interaction);
    }

    /**
     * 释放广播
     */
    public void releasePhoneMonitor() {
        PhoneReceiver.releaseMonitor(interaction);
    }

    private void initDialogAndShow(Activity activity) {
        // The dialog is always created and stored, but it is shown only while the activity is not
        // finishing.
        shapeLoadingDialog = new ShapeLoadingDialog(activity);
        if (!activity.isFinishing()) {
            shapeLoadingDialog.show();
        }
    }

    private void dismissDialog() {
        // The reference is cleared only after a dialog that was actually showing has been
        // dismissed.
        if (shapeLoadingDialog != null && shapeLoadingDialog.isShowing()) {
            shapeLoadingDialog.dismiss();
            shapeLoadingDialog = null;
        }
    }

    /**
     * Builds a record of the call just made from the device call log. It returns null when
     * READ_CALL_LOG is not granted, when the log is empty, or when the newest entry's number
     * differs from the one compared.
     */
    private UserCallRecordBean getUserCallLog(String phoneNum) {
        // A number containing **** cannot match the log, so the relay number saved by request400
        // is compared instead.
        if (phoneNum.contains("****")) {
            phoneNum = phone400;
        }

        if (ContextCompat.checkSelfPermission(HyApplicationContext.getApplication(), android.Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        // Results are sorted by date descending, so moveToFirst lands on the newest entry, and
        // only that entry is checked.
        Cursor cursor = HyApplicationContext.getApplication().getContentResolver().
                query(CallLog.Calls.CONTENT_URI,
                        new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION}, null, null, CallLog.Calls.DATE + " DESC");

        if (cursor != null && cursor.moveToFirst()) {
            String phoneNumberCur = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            if (phoneNumberCur.equals(phoneNum)) {
                UserCallRecordBean userCallRecordBean = new UserCallRecordBean();
                long date = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)));
                // DURATION is in seconds and DATE in epoch milliseconds. A 45-second call starting
                // at date therefore ends at date + 45000. A zero duration gives state 20; anything
                // else gives 10.
                long duration = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
                long callDuration = duration * 1000;
                userCallRecordBean.setBackTime(System.currentTimeMillis());
                userCallRecordBean.setRecordState(callDuration == 0 ? 20 : 10);
                userCallRecordBean.setBeginTime(date);
                userCallRecordBean.setEndTime(date + callDuration);
                // Closed here before returning, because the close below is skipped on this path.
                cursor.close();
                return userCallRecordBean;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    private void monitorCallOut() {
        // The Handler runs the check on the calling thread's looper 2000 ms after call_over. A
        // match is uploaded; with no match, callOutTimes goes back to 0, so a later call_over can
        // try again.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserCallRecordBean userCallRecordBean = getUserCallLog(phoneNum);
                if (userCallRecordBean != null) {
                    upLoadUserCallLog(userCallRecordBean);
                } else {
                    callOutTimes = 0;
                }
            }
        }, 2000);
    }

    private void upLoadUserCallLog(UserCallRecordBean usercallRecordBean) {

        // Posts needLink, callId, the service clock time and the begin and end times taken from
        // the call log. callOutTimes is reset right after the request is enqueued, not when the
        // response arrives.
        OkHttpUtils.post("https://hy-api.example/app/phone/newcallup")
                .params("needLink", callDetailBean.getNeedLink())
                .params("phoneStatId", callId)
                .params("callTime", "" + GetServiceTime.systemTimeMillis)
                .params("beginTime", "" + usercallRecordBean.getBeginTime())
                .params("endTime", "" + usercallRecordBean.getEndTime())
                .execute(new PhoneIncreaseDataResponse(context, false));
        callOutTimes = 0;
    }

    private class PhoneIncreaseDataResponse extends DialogCallback<String> {

        public PhoneIncreaseDataResponse(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // The loading dialog opens before the request. It is closed in onResponse or onError.
            initDialogAndShow(context);
        }

        @Override
        public void onResponse(boolean isFromCache, final String s, Request request, okhttp3.Response response) {
            // The loading dialog closes first, and the body is then parsed as JSON on a new
            // thread. A body that is not JSON only prints a stack trace.
            dismissDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtil.isNotEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.has("msg")) {
                                jsonObject.optString("msg", "");
                            }
                            if (jsonObject.has("status")) {
                                jsonObject.optString("status", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
            super.onError(isFromCache, call, response, e);
            // An error closes the loading dialog as well.
            dismissDialog();
        }
    }

    /**
     * Shows the relay number in a dialog that cannot be cancelled by back or by touching outside,
     * so the user must choose dial or cancel. Analytics points are recorded when it opens and for
     * each button, each with a GTID made of the user id followed by the current milliseconds.
     */
    private void initTelePhoneDialog(final String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("GTID", UserUtils.getUserId(context) + System.currentTimeMillis());
        map.put("abVersion", "");
        map.put("timestamp", System.currentTimeMillis() + "");
        WMDAUtils.points(325,context,map);
        // Any dialog still on screen is dismissed first, so they do not stack.
        if (telephoneDialog != null && telephoneDialog.isShowing()) {
            telephoneDialog.dismiss();
        }
        telephoneDialog = new CommonDialog(context);
        telephoneDialog.setCancelable(false);
        telephoneDialog.setCanceledOnTouchOutside(false);
        telephoneDialog.setTitle("您将通过以下转接号拨打，电话180s后失效，请尽快拨打");
        telephoneDialog.setmTip("此号码暂不支持短信收发功能");
        telephoneDialog.setContentSize(18);
        telephoneDialog.setContent(phone);
        telephoneDialog.setContentColor(R.color.common_text_orange);
        telephoneDialog.setContentGravity(Gravity.CENTER);
        telephoneDialog.setBtnSureText("立即拨打");
        telephoneDialog.setBtnSureColor(R.color.common_text_orange);
        telephoneDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

            @Override
            public void onDialogClickSure() {
                Map<String, String> map = new HashMap<>();
                map.put("GTID", UserUtils.getUserId(context) + System.currentTimeMillis());
                map.put("abVersion", "");
                map.put("timestamp", System.currentTimeMillis() + "");
                WMDAUtils.points(326,context,map);
                // The dialog is dismissed before dialing. makeACall then runs the permission step
                // and sets isAppCallOut through invokeCall.
                telephoneDialog.dismiss();
                makeACall(phone);
            }

            @Override
            public void onDialogClickCancel() {
                Map<String, String> map = new HashMap<>();
                map.put("GTID", UserUtils.getUserId(context) + System.currentTimeMillis());
                map.put("abVersion", "");
                map.put("timestamp", System.currentTimeMillis() + "");
                WMDAUtils.points(327,context,map);
                telephoneDialog.dismiss();
            }
        });

        telephoneDialog.show();
    }


    public void request400(String id, String infoId) {
        // Asks the server for a relay number for this call record and info id. A response carrying
        // a phone stores it in the static phone400, for later call-log matching, and shows it in
        // the confirm dialog; otherwise a failure toast appears.
        GetRequest getRequest = OkHttpUtils.get("https://hy-api.example/app/phone/phonelink");
        getRequest.params("phoneStatId", id);
        getRequest.params("infoid", infoId);
        getRequest.execute(new DialogCallback<Request400Response>(context) {

            @Override
            public void onResponse(boolean isFromCache, Request400Response request400Response, Request request, Response response) {
                if (request400Response != null && request400Response.getData() != null && request400Response.getData().getPhone() != null) {
                    phone400 = request400Response.getData().getPhone();
                    initTelePhoneDialog(request400Response.getData().getPhone());

                } else {
                    ToastUtil.showToast("请求400电话失败");
                }
            }
        });
    }

}
