/*
 * Drives the phone record screen: it loads call lists through PhoneRecordModel, fetches a relay
 * number, and detects when a call started from the app ends so that its call-log entry can be
 * uploaded. jumpToDailDetail sets the static isAppCallOut flag and opens the dialer. The
 * PhoneReceiver listener added by registPhoneBroadcast then watches call actions, and on call_over
 * after an outgoing action it runs monitorCallOut once. That waits two seconds, reads the newest
 * call-log row, and if the number matches the static phoneBean it posts the times to the server,
 * whose status 0 triggers a PhoneRecordRefreshEvent. registPhoneBroadcast must run before the
 * call, and releasePhoneMonitor undoes it.
 */
package com.dortefen.smarthousekeeping.presenter.phone;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.BaseRequest;
import com.okhttputils.request.PostRequest;
import com.utils.StringUtil;
import com.utils.eventbus.PhoneRecordRefreshEvent;
import com.view.loadview.ShapeLoadingDialog;
import com.dortefen.smarthousekeeping.bean.UserCallRecordBean;
import com.dortefen.smarthousekeeping.bean.conversation.PhoneBean;
import com.dortefen.smarthousekeeping.bean.conversation.Request400Response;
import com.dortefen.smarthousekeeping.contract.phone.OnPhoneListener;
import com.dortefen.smarthousekeeping.contract.phone.PhoneRecordContract;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.model.conversation.PhoneRecordModel;
import com.dortefen.smarthousekeeping.receiver.PhoneReceiver;
import com.dortefen.smarthousekeeping.service.GetServiceTime;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRecordPresenter implements PhoneRecordContract.Presenter {
    private final Fragment mContext;
    private final PhoneRecordContract.View mView;
    private ShapeLoadingDialog shapeLoadingDialog;
    private final PhoneRecordModel phoneRecordModel;
    /**
     * Static, so it outlives this instance; it is not assigned in this class, and monitorCallOut
     * and upLoadUserCallLog read its number, id and needLink.
     */
    public static PhoneBean phoneBean;
    /**
     * Relay number stored by request400 and matched in place of a masked number in getUserCallLog;
     * being static, it keeps the last value across instances.
     */
    private static String phone400;
    /**
     * Only stored and returned here; loadPhoneListData takes its own phoneType string instead.
     */
    private int phoneType;
    /**
     * Set by an outgoing-call action and cleared at call_over, so a call_over with no earlier
     * outgoing action does nothing.
     */
    private boolean isCallOut = false;
    /**
     * Set by jumpToDailDetail and cleared by the listener at call_over; it is public static, so
     * other code can set it too.
     */
    public static boolean isAppCallOut = false;
    /**
     * Limits monitorCallOut to once per call; it is reset to 0 in upLoadUserCallLog or when no
     * record is uploaded.
     */
    private int callOutTimes = 0;

    public PhoneRecordPresenter(Fragment context, PhoneRecordContract.View view) {
        mContext = context;
        mView = view;
        phoneRecordModel = new PhoneRecordModel(mContext);
    }

    @Override
    public void setRecordType(int temp) {
        this.phoneType = temp;
    }

    @Override
    public int getRecordType() {
        return phoneType;
    }

    @Override
    public void storeData() {

    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void loadPhoneListData(final String phoneType, final String freshType, String lastTime) {
        // Null and empty lists both reach the view as null, with freshType passed back unchanged.
        phoneRecordModel.loadPhoneData(phoneType, freshType, lastTime, new OnPhoneListener() {
            @Override
            public void onPhoneSuccess(List<PhoneBean> phoneBeanList) {
                if (phoneBeanList != null && phoneBeanList.size() > 0) {
                    mView.onPhoneSuccess(phoneBeanList, freshType);
                } else {
                    mView.onPhoneSuccess(null, freshType);
                }

            }

            // The overload without a message shows the network failure view; the one with a
            // message only shows a toast.
            @Override
            public void onPhoneError() {
                mView.showNetFailView();
            }

            @Override
            public void onPhoneError(String msg) {
                mView.showToast(msg);
            }

        });

    }

    @Override
    public void reload() {

    }

    @Override
    public void registPhoneBroadcast() {
        // Adds the shared interaction object; releasePhoneMonitor must pass the same object to
        // remove it.
        PhoneReceiver.addToMonitor(interaction);
    }

    @Override
    public void releasePhoneMonitor() {
        PhoneReceiver.releaseMonitor(interaction);
    }

    /**
     * Built as a field initializer, so it exists before any method can register it.
     */
    PhoneReceiver.BRInteraction interaction = new PhoneReceiver.BRInteraction() {
        @Override
        public void sendAction(final String action) {
            //通话状态为Action_new_outgoing_call 和call_out_or_in时为电话拨出
            if (action.equals("new_outgoing_call") || action.equals("call_out_or_in")) {
                isCallOut = true;
            }
            // Only calls the app started itself are tracked, and both flags must be set when
            // call_over arrives.
            if (isAppCallOut) {
                if (isCallOut) {
                    if (action.equals("call_over")) {
                        isCallOut = false;
                        isAppCallOut = false;
                        //防止电话开始状态和结束状态各调用一次接口
                        if (callOutTimes == 0) {
                            // Raised before monitorCallOut, so a second call_over that arrives
                            // before the reset is ignored.
                            callOutTimes++;
                            monitorCallOut();
                        }
                    }

                }

            }
        }
    };

    @Override
    public void request400(String id, String infoId) {
        phoneRecordModel.request400(id, infoId, new DialogCallback<Request400Response>(mContext.getActivity()) {
            @Override
            public void onResponse(boolean isFromCache, Request400Response data, Request request, Response response) {
                // A missing data object or phone goes to request400Fail; only a present phone
                // updates phone400 and the view.
                if (data != null && data.getData() != null && data.getData().getPhone() != null) {
                    phone400 = data.getData().getPhone();
                    mView.request400Success(data.getData().getPhone());
                    return;
                }
                mView.request400Fail();
            }
        });
    }

    /**
     * 通话完成时判断
     */
    private void monitorCallOut() {
        // With no phoneBean there is nothing to match, so the counter is reset and the next
        // call_over can try again.
        if (phoneBean != null) {
            // new Handler() posts to the looper of the thread running sendAction, so the log read
            // runs there after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserCallRecordBean usercallRecordBean = getUserCallLog(phoneBean.getcPhone());
                    if (null != usercallRecordBean) {
                        upLoadUserCallLog(usercallRecordBean);
                    } else {
                        // No matching log entry: reset so that a later call can still be tracked.
                        callOutTimes = 0;
                    }
                }
            }, 2000);
        } else {
            callOutTimes = 0;
        }
    }

    /**
     * 获取通话记录
     */
    private UserCallRecordBean getUserCallLog(String phoneNum) {
        // A number containing **** is masked, so the relay number from request400 is matched
        // instead; if request400 never succeeded this is null and nothing matches.
        if (phoneNum.contains("****")) {
            phoneNum = phone400;
        }
        int permissionCheckStatus = ContextCompat.checkSelfPermission(HyApplicationContext.getApplication(),
                Manifest.permission.READ_CALL_LOG);
        // Without READ_CALL_LOG nothing is read, and monitorCallOut resets the counter.
        if (permissionCheckStatus != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String callingNum = "";
        long beginTime = 0;
        long endTime = 0;
        long callTime = 0;
        ContentResolver resolver = HyApplicationContext.getApplication().getContentResolver();
        String[] projection = new String[]{
                CallLog.Calls.NUMBER,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION
        };
        // DEFAULT_SORT_ORDER lists the newest call first and only that first row is checked, so
        // the match must be the most recent call in the log.
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        if (cursor != null && cursor.moveToFirst()) {
            callingNum = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            if (callingNum.equals(phoneNum)) {
                UserCallRecordBean bean = new UserCallRecordBean();
                // DATE is in epoch milliseconds and DURATION in seconds: a call at 1,000,000 ms
                // lasting 30 s gives callTime 30,000 and endTime 1,030,000.
                beginTime = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)));
                callTime = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION))) * 1000;
                endTime = beginTime + callTime;
                bean.setBackTime(System.currentTimeMillis());
                // A zero duration gives state 20; any other duration gives state 10.
                if (callTime == 0) {
                    bean.setRecordState(20);
                } else {
                    bean.setRecordState(10);
                }
                bean.setBeginTime(beginTime);
                bean.setEndTime(endTime);
                // Closed here on the early return; the check below closes the cursor on every
                // other path.
                cursor.close();
                return bean;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    private void initDialogAndShow(Activity activity) {
        shapeLoadingDialog = new ShapeLoadingDialog(activity);
        shapeLoadingDialog.show();
    }

    /**
     * The field is cleared after dismissing, so a later call does nothing.
     */
    private void dismissDialog() {
        if (shapeLoadingDialog != null && shapeLoadingDialog.isShowing()) {
            shapeLoadingDialog.dismiss();
            shapeLoadingDialog = null;
        }
    }

    /**
     * 上传电话用回访记录
     */
    private void upLoadUserCallLog(UserCallRecordBean usercallRecordBean) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkHttpUtils.post("https://api.example/app/phone/newcallup")
                .params("needLink", phoneBean.getNeedLink()))
                .params("phoneStatId", phoneBean.getId()))
                .params("callTime", GetServiceTime.systemTimeMillis + ""))
                .params("beginTime", usercallRecordBean.getBeginTime() + ""))
                .params("endTime", usercallRecordBean.getEndTime() + ""))
                .execute(new PhoneIncreaseDataResponse(mContext.getActivity(), false));
        // The counter is reset as soon as the request is handed off, without waiting for the
        // response.
        callOutTimes = 0;
    }

    /**
     * Callback for the upload, created with isShowDialog false.
     */
    private class PhoneIncreaseDataResponse extends DialogCallback<String> {
        public PhoneIncreaseDataResponse(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, final String s, Request request, Response response) {
            // The body is parsed on a new thread; status "0" posts PhoneRecordRefreshEvent on the
            // default EventBus, and an empty body skips both the parsing and dismissDialog.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtil.isNotEmpty(s)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String isSucceed = jsonObject.has("msg") ? jsonObject.optString("msg", "") : "";
                            String action = jsonObject.has("status") ? jsonObject.optString("status", "") : "";
                            if (!StringUtil.isEmpty(action) && action.equals("0")) {
                                EventBus.getDefault().post(new PhoneRecordRefreshEvent());
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the finally block still dismisses the
                            // dialog.
                            e.printStackTrace();
                        } finally {
                            dismissDialog();
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            super.onError(isFromCache, call, response, e);
        }

    }

    /**
     * Sets isAppCallOut before the dialer opens so the listener tracks this call; ACTION_VIEW with
     * a tel: URI opens the dialer with the number, and nothing starts when the fragment has no
     * activity or no app handles the intent.
     */
    public void jumpToDailDetail(String phone) {
        PhoneRecordPresenter.isAppCallOut = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("tel:" + phone));

        if (null != mContext && mContext.getActivity() != null && intent.resolveActivity(mContext.getActivity().getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }


}
