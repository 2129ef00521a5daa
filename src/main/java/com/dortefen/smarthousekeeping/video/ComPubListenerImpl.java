/*
 * Empty bodies for all five callbacks let a caller pass an anonymous subclass that overrides only
 * the events it needs, such as completeSuccess.
 */
package com.dortefen.smarthousekeeping.video;

import com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish.IComPubListener;

/**
 * An {@link IComPubListener} that ignores every callback; callers override the ones they need.
 */
public class ComPubListenerImpl implements IComPubListener {
    @Override
    public void bindSuccess() {
    }

    @Override
    public void completeStart() {
    }

    @Override
    public void completeProgress(int progress) {
    }

    @Override
    public void completeSuccess(String videoPath) {
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }
}
