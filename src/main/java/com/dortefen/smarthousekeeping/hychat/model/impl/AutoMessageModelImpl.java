/*
 * Fetches the quick-reply question list used for automatic chat replies by sending an HTTP GET
 * with the given pid and passing the parsed response to the caller's callback.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.contract.AutoMessageContract;
import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceResponseEntity;

/**
 * desc: 自动回复消息
 */

public class AutoMessageModelImpl implements AutoMessageContract.IModel {

    @Override
    public void getQuickList(String pid, AbsCallback<ExclusiveCustomerServiceResponseEntity> absCallback) {
        String url = "https://sjapp.example/app/global/questionlist";
        // Only page 1 with a page size of 100 is requested, so a pid with more than 100 questions
        // returns just the first 100.
        OkHttpUtils.get(url)
                .params("pid", pid)
                .params("pageNum", "1")
                .params("pageSize", "100")
                .execute(absCallback);
    }
}
