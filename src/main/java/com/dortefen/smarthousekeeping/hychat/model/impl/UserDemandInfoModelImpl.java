/*
 * Fetches user demand information with one HTTP GET, sending the target user's id under the
 * parameter name cUserId and leaving parsing and delivery to the caller's callback.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.contract.UserDemandInfoContract;
import com.dortefen.smarthousekeeping.hychat.entity.userdemand.UserDemandResult;

public class UserDemandInfoModelImpl implements UserDemandInfoContract.IModel {
    @Override
    public void getUserDemandInfo(String toUserId, AbsCallback<UserDemandResult> callback) {
        OkHttpUtils.get("https://app.example/api/v1/zhjzapp/saas/im/templates")
                .params("cUserId",toUserId)
                .execute(callback);
    }
}
