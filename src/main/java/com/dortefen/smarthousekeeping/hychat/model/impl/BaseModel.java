/*
 * Gives chat models a logging tag and init/destroy lifecycle hooks.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

public abstract class BaseModel {
    protected final String TAG = getClass().getSimpleName();

    public abstract void init();
    public abstract void destroy();
}
