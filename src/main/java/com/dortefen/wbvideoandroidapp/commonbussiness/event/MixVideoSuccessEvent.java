/*
 * Immutable event value with two flags, success and restart, set once in the constructor and read
 * through the getters; nothing in it changes after it is posted.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.event;

/**
 * Posted when a composed video was published: whether it succeeded and whether a new one is to be
 * started.
 */
public class MixVideoSuccessEvent {
    private final boolean success;
    private final boolean restart;

    public MixVideoSuccessEvent(boolean success, boolean restart) {
        this.success = success;
        this.restart = restart;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isRestart() {
        return restart;
    }
}
