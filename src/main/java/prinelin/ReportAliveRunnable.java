/*
 * Sends an alive report for this device, throttled by the time of the last stored report and by
 * the shared "report_alive_point" flag. run() builds an AliveReportParameter from the device id,
 * user info, current time in seconds, package name, app version and alias. It then counts and
 * reads the stored reports, and returns early if the last one is too recent or another instance is
 * reporting. Otherwise it clears the stored reports and posts the new one. Only a response with
 * msgCode 0 saves that report back, making its time the base for the next check.
 */
package prinelin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.parameter.bean.AliveReportParameter;
import com.dortefen.wbpush.parameter.bean.DeviceIDInfo;
import com.dortefen.wbpush.parameter.bean.MessageReponseInfo;
import com.dortefen.wbpush.parameter.bean.TokenParameter;
import com.dortefen.wbpush.parameter.bean.UserInfo;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import dalnenor.DBOperator;
import melvolin.HttpClientManager;
import melvolin.ResponseCallback;
import belbevo.JsonLogic;
import belbevo.MultiInstanceSync;
import ralrazo.PushSettings;
import telvato.PushErrorMessages;

public final class ReportAliveRunnable implements Runnable {
    public final Push push;

    public ReportAliveRunnable(Push push) {
        this.push = push;
    }

    @Override
    public final void run() {
        String tokenTableName = "TokenParameter";
        Context context = this.push.mContext;
        PushSettings settings = PushSettings.getInstance();
        // User info comes from the current session first. If that is null or has an empty user id
        // and a context exists, the saved record replaces it. A null result becomes a UserInfo
        // built from two empty strings.
        UserInfo userInfo = settings.getCurrentUserInfo();
        String str;
        if ((userInfo == null) || (TextUtils.isEmpty(userInfo.getUserid()))) {
            if (context != null) {
                userInfo = settings.getSavedUserInfo(context);
            }
        }

        if (userInfo == null) {
            str = "";
            userInfo = new UserInfo(str, str);
        }

        DeviceIDInfo deviceIDInfo = new DeviceIDInfo(4, settings.appId, settings.deviceId);
        // This must be a decimal integer string within int range, because the throttle below
        // parses it, and the stored time, with Integer.parseInt; otherwise run() throws.
        String time = PushSettings.getCurrentTimeSecondsString();
        String packageName = settings.packageName;
        String appVersionName = PushUtils.getAPPVersionName(context);
        str = settings.getAlias(context);
        AliveReportParameter aliveReportParameter = new AliveReportParameter(deviceIDInfo, userInfo, time, packageName, appVersionName, str);

        // Number of alive reports already stored in the database
        DBOperator countOperator = DBOperator.getInstance(this.push.mContext);
        int count = 0;
        try {
            SQLiteDatabase database = countOperator.dbHelper.getWritableDatabase();
            String tableName;
            // The table name follows the parameter's runtime type, the same test the delete below
            // uses, so count and delete target one table.
            if ((Object) aliveReportParameter instanceof TokenParameter) {
                tableName = "TokenParameter";
            } else {
                tableName = "AliveReportParameter";
            }
            PushUtils.LogD("b", "getCount tableName: " + tableName);
            // Any failure opening the database or reading the cursor leaves count at 0, which
            // turns the throttle off. The cursor is closed in finally either way.
            Cursor cursor = database.rawQuery("select count(*) from " + tableName, null);
            try {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            } catch (Exception exception) {
                PushUtils.LogE("b", "getCount moveToFirst error:" + exception.toString());
                count = 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception exception) {
            LogUtil2.logError(exception, StringBuilders.newBuilder("getCount error:"), "b");
            count = 0;
        }

        ArrayList savedList = (ArrayList) DBOperator.getInstance(this.push.mContext).query(aliveReportParameter);
        if (count > 0 && savedList != null && !savedList.isEmpty()) {
            // Only the first stored row's time is compared with the new time.
            long aliveTime = Integer.parseInt(((AliveReportParameter) savedList.get(0)).time);
            long sourceTime = Integer.parseInt(aliveReportParameter.time);
            PushSettings settingsInstance = PushSettings.instance;
            long schedule = (60 * 60 * 2);

            // Report at most once within two hours of the last report on the same day
            if (schedule + aliveTime > sourceTime) {
                long nowSecond = sourceTime - aliveTime;
                long nowMinute = nowSecond / 60;
                long nowHour = nowMinute / 60;
                long nowDays = nowHour / 24;
                if (nowDays == 0) {
                    PushUtils.LogD("PushService", "------------ reportAliveMessage is not time ------------");
                    return;
                }
            }
        }

        // If the sync object is missing, no flag is checked or set and reporting goes ahead.
        if ((MultiInstanceSync.getInstance(this.push.mContext) != null) && (MultiInstanceSync.getInstance(this.push.mContext).isAccessed("report_alive_point"))) {
            PushUtils.LogD("PushService", "------------ other instance is report alive message ------------");
            return;
        }
        if (MultiInstanceSync.getInstance(this.push.mContext) != null) {
            MultiInstanceSync.getInstance(this.push.mContext).setAccessed("report_alive_point", true);
        }

        DBOperator deleteOperator = DBOperator.getInstance(this.push.mContext);
        try {
            // Stored report rows are removed before sending, and the request's outcome decides
            // what is stored next: a failure saves nothing, and a success saves the record just
            // sent.
            deleteOperator.dbHelper.getWritableDatabase()
                    .delete(!((Object) aliveReportParameter instanceof TokenParameter) ? "AliveReportParameter" : tokenTableName, "", null);
        } catch (Exception exception) {
            LogUtil2.logError(exception, StringBuilders.newBuilder("DBOperator: deleteAll exception: "), "b");
        }

        JSONObject requestJson = JsonLogic.toJSONObject(aliveReportParameter);
        PushUtils.LogD("PushService", "------------ reportAliveMessage AliveReportParameter:" + requestJson.toString() + " ------------");
        HttpClientManager httpClientManager = HttpClientManager.getInstance(this.push.mContext);
        String str1 = PushUtils.LIVE_report;
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onFailure(String errorMessage) {
                PushUtils.LogE("PushService", "reportAliveMessage postAsync failed with the error message of " + errorMessage);
                Push failedPush = ReportAliveRunnable.this.push;
                HashMap messages = PushErrorMessages.messages;
                // Network failures report code 1001 with its looked-up text, then release the
                // flag.
                int errCode = 1001;
                String errorText = PushErrorMessages.getInstance().getMessage(failedPush.mContext, errCode);
                failedPush.notifyErrorInfo(errCode, errorText);
                if (MultiInstanceSync.getInstance(ReportAliveRunnable.this.push.mContext) != null) {
                    MultiInstanceSync.getInstance(ReportAliveRunnable.this.push.mContext).setAccessed("report_alive_point", false);
                }
            }

            @Override
            public void onSuccess(String response) {
                // An empty body only releases the flag; nothing is saved and no error is reported.
                if (TextUtils.isEmpty(response)) {
                    if (MultiInstanceSync.getInstance(ReportAliveRunnable.this.push.mContext) != null) {
                        MultiInstanceSync.getInstance(ReportAliveRunnable.this.push.mContext).setAccessed("report_alive_point", false);
                    }
                    return;
                }
                PushUtils.LogD("PushService", "reportAliveMessage postAsync successes:" + response);
                MessageReponseInfo responseInfo = JsonLogic.parseObject(response, MessageReponseInfo.class);
                if (responseInfo == null) {
                    PushUtils.LogE("PushService", "report aliveMessage responseInfo is null");
                    if (MultiInstanceSync.getInstance(ReportAliveRunnable.this.push.mContext) != null) {
                        MultiInstanceSync.getInstance(ReportAliveRunnable.this.push.mContext).setAccessed("report_alive_point", false);
                    }
                    return;
                }
                int msgCode = responseInfo.msgCode;
                if (msgCode == 0) {
                    DBOperator.getInstance(ReportAliveRunnable.this.push.mContext).save(aliveReportParameter);
                } else {
                    ReportAliveRunnable.this.push.notifyErrorInfo(msgCode, responseInfo.msgdesc);
                }
                // The flag is released after both the success and the error branch, as at the
                // earlier exits.
                if (MultiInstanceSync.getInstance(ReportAliveRunnable.this.push.mContext) != null) {
                    MultiInstanceSync.getInstance(ReportAliveRunnable.this.push.mContext).setAccessed("report_alive_point", false);
                }
            }
        };
        String requestBody = requestJson.toString();
        PushSettings appIdSettings = PushSettings.getInstance();
        httpClientManager.postAsyncWithHeader(str1, responseCallback, requestBody, appIdSettings.getAppId(this.push.mContext));
    }
}
