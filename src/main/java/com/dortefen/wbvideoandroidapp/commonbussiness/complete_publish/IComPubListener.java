/*
 * Callbacks a compose-and-publish job reports back: binding done, start, progress, the path of the
 * finished video, or an error code with its message.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish;

/**
 * Callbacks of the compose-and-publish work, on the main thread.
 */
public interface IComPubListener {
    void bindSuccess();

    void completeStart();

    void completeProgress(int progress);

    void completeSuccess(String videoPath);

    void onError(int errCode, String errMsg);
}
