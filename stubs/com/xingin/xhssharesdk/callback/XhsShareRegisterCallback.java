// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not on Maven Central: called members only.
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception cause);
}
