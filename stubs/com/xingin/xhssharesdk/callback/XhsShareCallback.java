// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not on Maven Central: called members only.
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String shareSessionId);

    void onError(String shareSessionId, int errorCode, String errorMsg, Throwable cause);

    default void onError2(String shareSessionId, int newErrorCode, int oldErrorCode, String errorMsg, Throwable cause) {
    }
}
