/* Stand-in (sign-in SDK): the results that LoginClient hands to a registered callback. */
package com.dortefen.loginsdk.external;

import com.dortefen.loginsdk.model.LoginSDKBean;

public interface LoginCallback {
    void onLoginFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    void onLogoutFinished(boolean isSuccess, String msg);

    void onOffAccountFinished(boolean result, String msg);

    void onDeleteAccountDataFinished(boolean success, String msg);
}
