/*
 * Immutable bundle that DispatchCenter builds for each dispatch and passes to IHandler.call; the
 * three fields are set once in the constructor and only read after that.
 */
package com.dortefen.huangye.hrouter.action.base;

import android.content.Context;

import com.dortefen.huangye.hrouter.callback.CallBack;
import com.dortefen.huangye.hrouter.entity.TransferEntity;

/**
 * One dispatch: the caller's context, its callback (may be null) and the parsed route.
 */
public class HRouterEvent {
    private final Context context;
    /**
     * null when the caller wants no result, so a handler must check it before calling onResult.
     */
    private final CallBack callBack;
    private final TransferEntity transferEntity;

    public HRouterEvent(Context context, CallBack callBack, TransferEntity transferEntity) {
        this.context = context;
        this.callBack = callBack;
        this.transferEntity = transferEntity;
    }

    public Context getContext() {
        return context;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public TransferEntity getTransferEntity() {
        return transferEntity;
    }
}
