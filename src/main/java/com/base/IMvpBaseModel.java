package com.base;

/**
 * Marker for the model of an MVP screen.
 */
public interface IMvpBaseModel {
}
