package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.contract.PhoneAssistantStateContract;

/**
 * 电话助手状态卡片
 */
public class PhoneStateCardModelImpl implements PhoneAssistantStateContract.IModel {

    @Override
    public void getPhoneAssistantState(AbsCallback<String> callBack) {
        // A GET with no parameters; the raw body goes to the callback as a String.
        OkHttpUtils.get("https://app.example/app/phone/assistant/state").execute(callBack);
    }
}
