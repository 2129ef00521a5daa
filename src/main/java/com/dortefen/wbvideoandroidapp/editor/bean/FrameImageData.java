/*
 * Immutable holder of one thumbnail's strip position, fixed at construction.
 */
package com.dortefen.wbvideoandroidapp.editor.bean;

/**
 * One thumbnail of the editor's timeline strip, by its place on the strip (absPos).
 */
public class FrameImageData {
    private final int absPos;

    public FrameImageData(int absPos) {
        this.absPos = absPos;
    }

    public int getAbsPos() {
        return absPos;
    }
}
