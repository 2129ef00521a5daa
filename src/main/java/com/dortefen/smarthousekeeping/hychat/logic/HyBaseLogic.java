/*
 * Base for logic classes; init and destroy are empty hooks to override.
 */
package com.dortefen.smarthousekeeping.hychat.logic;

/**
 * 逻辑基类
 */
public abstract class HyBaseLogic {
    protected final String TAG = getClass().getSimpleName();

    public void destroy() {

    }

    public void init() {

    }
}
