/*
 * Requests IM version information with an HTTP GET and hands the parsed IMVersionResponseEntity to
 * the caller's callback.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.contract.IMVersionContract;
import com.dortefen.smarthousekeeping.hychat.entity.IMVersionResponseEntity;

public class IMVersionModelImpl implements IMVersionContract.IModel {

    @Override
    public void getIMVersion(AbsCallback<IMVersionResponseEntity> absCallback) {
        String url = "https://www.wanandroid.com/tools/mockapi/7170/imversion";
        // No query parameters are added, so every call requests the same resource.
        OkHttpUtils.get(url).execute(absCallback);
    }
}
