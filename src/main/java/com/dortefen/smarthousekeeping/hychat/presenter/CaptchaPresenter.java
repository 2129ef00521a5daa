/*
 * Presenter for the captcha flow: fetching a captcha, refreshing it, and validating a user's
 * answer against a response id, each delegated to CaptchaModelImpl. Every callback first drops the
 * result if the view is no longer held, then posts to mUIHandler so the view is updated on that
 * handler's thread. Fetch and refresh results are wrapped in CaptchaWrapper before they reach the
 * view.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import com.common.gmacs.core.BusinessManager;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.parse.captcha.Captcha;
import com.dortefen.smarthousekeeping.hychat.contract.CaptchaContract;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.CaptchaWrapper;
import com.dortefen.smarthousekeeping.hychat.model.impl.CaptchaModelImpl;

public class CaptchaPresenter extends MvpPresenterImpl<CaptchaContract.IView> implements CaptchaContract.IPresenter {
    private final CaptchaContract.IModel mModel;

    public CaptchaPresenter(CaptchaContract.IView iView) {
        super(iView);
        mModel = new CaptchaModelImpl();
    }

    @Override
    public void getCaptcha() {
        mModel.getCaptcha(new BusinessManager.GetCaptchaCb() {
            @Override
            public void onGetCaptcha(final int errorCode, final String errorMessage, final Captcha captcha) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                // A null captcha is dropped even when errorCode and errorMessage describe a
                // failure, so the view hears about a failed fetch only if a captcha object still
                // comes back.
                if (captcha != null) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.get().onGetCaptchaResult(errorCode, errorMessage, new CaptchaWrapper(captcha));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void updateCaptcha() {
        mModel.updateCaptcha(new BusinessManager.UpdateCaptchaCb() {
            @Override
            public void onUpdateCaptcha(final int errorCode, final String errorMessage, final Captcha captcha) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                // Same rule as getCaptcha: a refresh that yields no captcha is not reported to the
                // view.
                if (captcha != null) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.get().onUpdateCaptchaResult(errorCode, errorMessage, new CaptchaWrapper(captcha));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void validateCaptcha(String responseId, String code) {
        mModel.validateCaptcha(responseId, code, new ClientManager.CallBack() {
            @Override
            public void done(final int errorCode, final String errorMessage) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                // Validation posts for both outcomes, and the view decides success from errorCode.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.get().onValidateCaptchaResult(errorCode, errorMessage);
                    }
                });
            }
        });
    }
}
