/*
 * Fetches the shortcut configuration of one service account with a single HTTP GET, sending the
 * account id as a query parameter and leaving parsing and delivery of the result to the caller's
 * callback.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.contract.ServiceAccountShortCutConfigContract;
import com.dortefen.smarthousekeeping.hychat.entity.serviceaccount.ServiceAccountShortCutConfigData;

public class ServiceAccountShortCutConfigModelImpl implements ServiceAccountShortCutConfigContract.IModel {
    @Override
    public void getShortCutConfig(String serviceAccountId, AbsCallback<ServiceAccountShortCutConfigData> callback) {
        OkHttpUtils.get("https://app.example/api/v1/zhjzapp/saas/serviceAccount/shortcutConfig")
                .params("serviceAccountId",serviceAccountId)
                .execute(callback);
    }
}
