/* Stand-in (sign-in SDK): told when the signed-in account is logged out. */
package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

public interface ExitLoginCallback {
    void onExitLoginProcess(boolean isSuccess, String errorCode, PassportCommonBean passportCommonBean);
}
