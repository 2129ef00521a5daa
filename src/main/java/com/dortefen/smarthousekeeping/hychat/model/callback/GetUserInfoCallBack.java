/*
 * CallBack for an SDK UserInfo, the result type of IContactModel.getUserInfo.
 */
package com.dortefen.smarthousekeeping.hychat.model.callback;

import com.common.gmacs.parse.contact.UserInfo;

public abstract class GetUserInfoCallBack implements CallBack<UserInfo> {
    public abstract void onSuccess(UserInfo userInfo);

    public abstract void onError(String errorMsg);
}
