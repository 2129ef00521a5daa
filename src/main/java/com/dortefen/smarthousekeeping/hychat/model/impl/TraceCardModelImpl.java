/*
 * Requests a visitor trace card with one HTTP GET. The user id goes under the parameter name id,
 * together with the city and category ids, and the callback receives the parsed response.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.contract.TraceCardContract;
import com.dortefen.smarthousekeeping.hychat.entity.TraceCardResponseEntity;

public class TraceCardModelImpl implements TraceCardContract.IModel {
    @Override
    public void getVisitorCard(String cUserId, String cityId, String cateId, AbsCallback<TraceCardResponseEntity> callback) {
        OkHttpUtils.get("https://app.example/app/trace/visitor/card")
                .params("id", cUserId)
                .params("cityId", cityId)
                .params("cateId", cateId)
                .execute(callback);
    }
}
