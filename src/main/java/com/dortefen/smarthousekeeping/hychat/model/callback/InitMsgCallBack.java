/*
 * CallBack for a list of MessageInfo entities; both methods are abstract and redeclared with the
 * concrete type.
 */
package com.dortefen.smarthousekeeping.hychat.model.callback;

import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;

import java.util.List;

public abstract class InitMsgCallBack implements CallBack<List<MessageInfo>> {
    public abstract void onSuccess(List<MessageInfo> messageInfoList);

    public abstract void onError(String errorMsg);

}
