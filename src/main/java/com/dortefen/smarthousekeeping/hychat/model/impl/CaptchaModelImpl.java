/*
 * Wraps the chat SDK's captcha flow: get a captcha, refresh it with a new one, then validate the
 * user's code. Each method forwards to the BusinessManager singleton and reports its result
 * through the callback.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.common.gmacs.core.BusinessManager;
import com.common.gmacs.core.ClientManager;
import com.dortefen.smarthousekeeping.hychat.contract.CaptchaContract;

/**
 * desc: 验证码
 */

public class CaptchaModelImpl implements CaptchaContract.IModel {

    @Override
    public void getCaptcha(BusinessManager.GetCaptchaCb callBack) {
        BusinessManager.getInstance().getCaptcha(callBack);
    }

    @Override
    public void updateCaptcha(BusinessManager.UpdateCaptchaCb callBack) {
        BusinessManager.getInstance().updateCaptcha(callBack);
    }

    /**
     * captchaId ties the entered code to the captcha produced by getCaptcha or updateCaptcha.
     */
    @Override
    public void validateCaptcha(String captchaId, String code, ClientManager.CallBack callBack) {
        BusinessManager.getInstance().validateCaptcha(captchaId, code, callBack);
    }
}
