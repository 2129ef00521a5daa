/*
 * Two HTTP GET calls keyed by the same relation id. One loads the hot-shop trace card and the
 * other calls the push endpoint for it. Each call passes its parsed response to the caller's
 * callback.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.bean.card.PushHotShopResponse;
import com.dortefen.smarthousekeeping.bean.card.TraceHotShopCardResponse;
import com.dortefen.smarthousekeeping.hychat.contract.TraceHotShopCardContract;

public class TraceHotShopCardModelImpl implements TraceHotShopCardContract.IModel {
    @Override
    public void getTraceHotShop(long relationId, AbsCallback<TraceHotShopCardResponse> callback) {

        // The long id is sent as its decimal string, so 1024 becomes "1024". Ids of zero or below
        // are not filtered here.
        OkHttpUtils.get("https://app.example/app/business/trace/imCard")
                .params("relationId",String.valueOf(relationId))
                .execute(callback);


    }

    @Override
    public void pushHotShop(long relationId, AbsCallback<PushHotShopResponse> callback) {
        OkHttpUtils.get("https://app.example/app/business/trace/imCardPush")
                .params("relationId",String.valueOf(relationId))
                .execute(callback);
    }
}
