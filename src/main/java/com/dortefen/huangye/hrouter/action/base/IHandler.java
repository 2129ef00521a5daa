/*
 * Subclasses implement call, which DispatchCenter invokes once per dispatched event.
 */
package com.dortefen.huangye.hrouter.action.base;

/**
 * Handles every route registered under one "platform/type/business" key (see HRouter.init).
 */
public abstract class IHandler {
    public abstract void call(HRouterEvent event);
}
