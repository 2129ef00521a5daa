/*
 * CallBack for a list of MessageWrapper; subclasses implement both methods, which are redeclared
 * with the concrete list type.
 */
package com.dortefen.smarthousekeeping.hychat.model.callback;

import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;

import java.util.List;

public abstract class GetHistoryMsgCallBack implements CallBack<List<MessageWrapper>> {
    public abstract void onSuccess(List<MessageWrapper> gmInfoMsgList);

    public abstract void onError(String errorMsg);

}
