/*
 * Exposes the remote URL, local file path and duration of the wrapped audio body by reading its
 * fields on each call. Nothing is copied, so the values follow the wrapped object.
 */
package com.dortefen.smarthousekeeping.hychat.entity.wrapper;

import com.common.gmacs.msg.data.IMAudioMsg;

/** A voice message body as the audio rows read it. */
public class IMAudioMsgWrapper {
    private final IMAudioMsg mIMAudioMsg;

    public IMAudioMsgWrapper(IMAudioMsg msg) {
        this.mIMAudioMsg = msg;
    }

    public IMAudioMsg getmIMAudioMsg() {
        return mIMAudioMsg;
    }

    public String getmUrl() {
        return mIMAudioMsg.mUrl;
    }

    public String getmLocalUrl() {
        return mIMAudioMsg.mLocalUrl;
    }

    public long getmDuration() {
        return mIMAudioMsg.mDuration;
    }
}
