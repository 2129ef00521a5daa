/*
 * Requests a device id from the server and, on success, resets per-device state and starts the
 * push pipeline. run() posts a DeviceIDParameter built from the app id, package name and device
 * info to PushUtils.GetDeviceID. On success, the callback clears stored user info, alias and
 * bind-token time, then stores the new id and access list and saves the response. It then
 * registers push, notifies listeners, dispatches pending messages and starts alive reporting. Each
 * return path in the callback clears the "get_device_id_point" flag, which this class never sets.
 */
package prinelin;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.wbpush.DeviceIdAvailableTask;
import com.dortefen.wbpush.DispatchUnCallbackMessageTask;
import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.parameter.bean.DeviceIDParameter;
import com.dortefen.wbpush.parameter.bean.DeviceResponseInfo;
import com.dortefen.wbpush.parameter.bean.UserInfo;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

import dalnenor.DBOperator;
import melvolin.HttpClientManager;
import melvolin.ResponseCallback;
import belbevo.JsonLogic;
import belbevo.MultiInstanceSync;
import ralrazo.PushSettings;
import telvato.PushErrorMessages;
import wp_surliness.TaskExecutor;

public final class GetDeviceIdRunnable implements Runnable {
    public final Push push;

    public GetDeviceIdRunnable(Push push) {
        this.push = push;
    }

    @Override
    public final void run() {
        PushSettings settings = PushSettings.getInstance();
        Context context=this.push.mContext;
        // The leading 4 is the same first argument ReportAliveRunnable passes to DeviceIDInfo; the
        // device info comes from the context, app id and package name.
        DeviceIDParameter deviceIDParameter = new DeviceIDParameter(4, settings.appId, PushUtils.getDeviceInfo(context, settings.appId, settings.packageName));
        JSONObject requestJson = JsonLogic.toJSONObject(deviceIDParameter);
        PushUtils.LogD("PushService", "getDeviceID DeviceIDParameter:" + requestJson.toString());
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onFailure(String errorMessage) {
                PushUtils.LogE("PushService", "getDeviceID postAsync failed with the error message :" + errorMessage);
                Push failedPush = GetDeviceIdRunnable.this.push;
                HashMap messages = PushErrorMessages.messages;
                // A failed request reaches Push as code 1001 with its looked-up text, then the
                // flag is released so that another attempt can start.
                int errCode = 1001;
                String errorText = PushErrorMessages.getInstance().getMessage(failedPush.mContext, errCode);
                failedPush.notifyErrorInfo(errCode, errorText);
                MultiInstanceSync.getInstance(GetDeviceIdRunnable.this.push.mContext).setAccessed("get_device_id_point", false);
            }

            @Override
            public void onSuccess(String response) {
                PushUtils.LogD("PushService", "getDeviceID postAsync success:" + response);
                DeviceResponseInfo responseInfo = JsonLogic.parseObject(response, DeviceResponseInfo.class);
                if (responseInfo == null) {
                    PushUtils.LogE("PushService", "Parsed getDeviceID responseInfo is null");
                    MultiInstanceSync.getInstance(GetDeviceIdRunnable.this.push.mContext).setAccessed("get_device_id_point", false);
                    return;
                }
                // Only msgCode 0 is a success. Other codes are logged and passed with msgdesc to
                // the error notification, and no stored state changes.
                if (responseInfo.msgCode == 0) {
                    PushUtils.LogD("PushService", "getDeviceID postAsync successes with the result of :" + responseInfo.deviceId);
                    UserInfo savedUserInfo = PushSettings.getInstance().getSavedUserInfo(GetDeviceIdRunnable.this.push.mContext);
                    String savedAlias = PushSettings.getInstance().getSavedAlias(GetDeviceIdRunnable.this.push.mContext);
                    // A new device id invalidates per-device bindings: the saved user info and
                    // alias are cleared when present, and the last bind-token time is reset before
                    // the new id is stored. getSavedUserInfo must return non-null here, since
                    // getUserid() is called on it directly.
                    String userId = savedUserInfo.getUserid();
                    if (!TextUtils.isEmpty(userId)) {
                        PushSettings.getInstance().clearStoredUserInfo(GetDeviceIdRunnable.this.push.mContext);
                    }
                    if (!TextUtils.isEmpty(savedAlias)) {
                        PushSettings.getInstance().clearStoredAlias(GetDeviceIdRunnable.this.push.mContext);
                    }
                    PushSettings.getInstance();
                    PushSettings.clearLastBinderTokenTime(GetDeviceIdRunnable.this.push.mContext);
                    PushSettings.getInstance().setDeviceId(responseInfo.deviceId, GetDeviceIdRunnable.this.push.mContext);
                    // Whether user ids may be bound is taken from the response's bindUser field.
                    PushSettings.getInstance().enableBinderUserId = responseInfo.bindUser;
                    PushSettings currentSettings = PushSettings.getInstance();
                    ArrayList<DeviceResponseInfo.AccessInfo> pushConfigInfo = responseInfo.pushConfigInfo;
                    // The access list is replaced in place under its own lock, so readers that
                    // lock the same list never see it half-filled. pushConfigInfo must be
                    // non-null, because addAll throws on a null collection.
                    synchronized (currentSettings.accessInfos) {
                        currentSettings.accessInfos.clear();
                        currentSettings.accessInfos.addAll(pushConfigInfo);
                    }
                    // The whole response is persisted through DBOperator before registration
                    // starts.
                    DBOperator.getInstance(GetDeviceIdRunnable.this.push.mContext).save(responseInfo);
                    GetDeviceIdRunnable.this.push.registerPushInternal();
                    Push registeredPush = GetDeviceIdRunnable.this.push;
                    String deviceId = responseInfo.deviceId;
                    // The DeviceIdAvailableTask carrying the new id is submitted to TaskExecutor
                    // while holding the lock on Push's listeners.
                    synchronized (registeredPush.listeners) {
                        TaskExecutor.getInstance().submit(new DeviceIdAvailableTask(registeredPush, deviceId));
                    }
                    DispatchUnCallbackMessageTask.startDispatch();
                    Push reportPush = GetDeviceIdRunnable.this.push;
                    // An alive report is posted to the executor's handler at once when a context
                    // exists. A Timer then repeats it every 1,800,000 ms (30 minutes), first after
                    // one period; ReportAliveRunnable's two-hour check still limits how often
                    // reports are actually sent.
                    if (reportPush.mContext != null) {
                        TaskExecutor taskExecutor = TaskExecutor.getInstance();
                        ReportAliveRunnable reportAliveRunnable = new ReportAliveRunnable(reportPush);
                        taskExecutor.handler.post(reportAliveRunnable);
                    }
                    Push timerPush = GetDeviceIdRunnable.this.push;
                    new Timer().schedule(new ReportAliveTask(timerPush), 1800000L, 1800000L);
                } else {
                    PushUtils.LogE("PushService", StringBuilders.newBuilder("getDeviceID deviceResponseInfo error:")
                            .append(responseInfo.msgCode).append(responseInfo.msgdesc).toString());
                    GetDeviceIdRunnable.this.push.notifyErrorInfo(responseInfo.msgCode, responseInfo.msgdesc);
                }
                MultiInstanceSync.getInstance(GetDeviceIdRunnable.this.push.mContext).setAccessed("get_device_id_point", false);
            }


        };
        HttpClientManager httpClientManager = HttpClientManager.getInstance(this.push.mContext);
        String str = PushUtils.GetDeviceID;
        String requestBody = requestJson.toString();
        PushSettings appIdSettings = PushSettings.getInstance();
        httpClientManager.postAsyncWithHeader(str, responseCallback, requestBody, appIdSettings.getAppId(this.push.mContext));
    }
}
