/*
 * Requests the latest business-opportunity push for a chat partner with an HTTP GET that carries
 * toUserId, and hands the parsed BusinessOpportunityResponse to the caller's callback.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.bean.footprint.BusinessOpportunityResponse;
import com.dortefen.smarthousekeeping.hychat.contract.BusinessOpportunityContract;

/**
 * 商机推送
 */

public class BusinessOpportunityModelImpl implements BusinessOpportunityContract.IModel {

    @Override
    public void getBusinessOpportunity(String toUserId, AbsCallback<BusinessOpportunityResponse> absCallback) {
        // The endpoint is fixed, and toUserId is the only query parameter sent.
        String url = "https://sjapp.example/app/boc/newbopushim";
        OkHttpUtils.get(url).params("toUserId", toUserId).execute(absCallback);
    }
}
