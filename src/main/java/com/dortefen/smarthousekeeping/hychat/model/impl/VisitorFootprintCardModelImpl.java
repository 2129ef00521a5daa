/*
 * Issues one HTTP GET for the visitor footprint statistics of a relation and delivers the parsed
 * response through the caller's callback. The relation id is turned into a string by
 * concatenation, so 7 becomes "7".
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorFootprintCardResponse;
import com.dortefen.smarthousekeeping.hychat.contract.VisitorFootprintCardContract;

/**
 * 来访者足迹卡片model层实现类
 */
public class VisitorFootprintCardModelImpl implements VisitorFootprintCardContract.IModel {
    @Override
    public void getVisitorFootprintCard(long relationId, AbsCallback<VisitorFootprintCardResponse> callback) {
        OkHttpUtils.get("https://app.example/app/business/trace/statistics")
                .params("relationId",""+relationId)
                .execute(callback);

    }

}
