/*
 * Generic two-outcome callback carrying a typed result or an error message.
 */
package com.dortefen.smarthousekeeping.hychat.model.callback;

public interface CallBack<T> {
    void onSuccess(T t);

    void onError(String errorMsg);
}
