/*
 * Sends push-setting requests as HTTP GETs, passing each argument as a string query parameter and
 * handing the reply to the caller's JsonCallback.
 */
package com.dortefen.smarthousekeeping.model.push;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;

public class PushModel {
    /**
     * listType is a short here but an int in checkPushSwitch; both reach the server as the same
     * decimal text.
     */
    public void getPushSwitchList(short listType, JsonCallback callBack) {
        OkHttpUtils.get("https://app-api.example/app/pushset/list")
                .params("listType", "" + listType).execute(callBack);
    }

    public void checkPushSwitch(int listType, long sourceId, String bizId, int changeState, JsonCallback callBack) {
        OkHttpUtils.get("https://app-api.example/app/pushset/changestate")
                .params("listType", "" + listType)
                .params("sourceId", "" + sourceId)
                .params("bizId", bizId)
                .params("changeState", "" + changeState).execute(callBack);
    }
}
