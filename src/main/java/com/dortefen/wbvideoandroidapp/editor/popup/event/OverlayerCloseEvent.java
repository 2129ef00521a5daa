/*
 * Immutable event naming the closed overlay's class, so listeners tell panels apart by class.
 */
package com.dortefen.wbvideoandroidapp.editor.popup.event;

/**
 * Posted when an editor overlay closed, naming the overlay's class.
 */
public class OverlayerCloseEvent {
    private final Class<?> overlayer;

    public OverlayerCloseEvent(Class<?> overlayer) {
        this.overlayer = overlayer;
    }

    public Class<?> getOverlayer() {
        return overlayer;
    }
}
