/* Stand-in (sign-in SDK): a LoginCallback that ignores every result; callers override what they need. */
package com.dortefen.loginsdk.external;

import com.dortefen.loginsdk.model.LoginSDKBean;

public class SimpleLoginCallback implements LoginCallback {
    @Override
    public void onLoginFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean) {
    }

    @Override
    public void onLogoutFinished(boolean isSuccess, String msg) {
    }

    @Override
    public void onOffAccountFinished(boolean result, String msg) {
    }

    @Override
    public void onDeleteAccountDataFinished(boolean success, String msg) {
    }
}
