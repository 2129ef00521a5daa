package com.base;

/**
 * Marker for the presenter of an MVP screen.
 */
public interface IMvpBasePresenter {
}
