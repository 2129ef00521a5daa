/*
 * Groups the roles for fetching, refreshing and validating a captcha through BusinessManager and
 * ClientManager callbacks. Get and update hand the view a CaptchaWrapper with an error code and
 * reason; validation reports only the code and reason.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.common.gmacs.core.BusinessManager;
import com.common.gmacs.core.ClientManager;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.CaptchaWrapper;

public interface CaptchaContract {
    interface IView extends IMvpBaseView {
        void onGetCaptchaResult(int errorCode, String reason, CaptchaWrapper data);
        void onUpdateCaptchaResult(int errorCode, String reason, CaptchaWrapper data);
        void onValidateCaptchaResult(int errorCode, String reason);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getCaptcha();
        void updateCaptcha();
        /**
         * Takes a captcha id together with the code to check against it.
         */
        void validateCaptcha(String captchaId, String captchaCode);
    }

    interface IModel {
        void getCaptcha(BusinessManager.GetCaptchaCb cb);
        void updateCaptcha(BusinessManager.UpdateCaptchaCb cb);
        void validateCaptcha(String captchaId, String captchaCode, ClientManager.CallBack callback);
    }
}
