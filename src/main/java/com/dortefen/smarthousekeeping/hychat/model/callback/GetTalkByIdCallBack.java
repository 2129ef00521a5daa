/*
 * CallBack for one TalkWrapper; both methods stay abstract for subclasses to implement.
 */
package com.dortefen.smarthousekeeping.hychat.model.callback;

import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;

public abstract class GetTalkByIdCallBack implements CallBack<TalkWrapper> {

    public abstract void onSuccess(TalkWrapper talkWrapper);

    public abstract void onError(String errorMsg);

}
