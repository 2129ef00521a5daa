/*
 * Fetches download-guide data for a user with an HTTP GET that sends the numeric id as toUserId,
 * and passes the parsed DownloadGuideResponse to the callback.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.bean.DownloadGuideResponse;
import com.dortefen.smarthousekeeping.hychat.contract.DownloadGuideContract;

/**
 * desc: 下载指引
 */

public class DownloadGuideModelImpl implements DownloadGuideContract.IModel {

    @Override
    public void getDownloadGuide(long userId, AbsCallback<DownloadGuideResponse> absCallback) {
        String downloadUrl = "https://sjapp.example/app/boc/newbopushim";
        String url = downloadUrl;
        // userId + "" turns the long into its decimal string, so 42 is sent as "42".
        OkHttpUtils.get(url).params("toUserId", userId + "").execute(absCallback);
    }
}
