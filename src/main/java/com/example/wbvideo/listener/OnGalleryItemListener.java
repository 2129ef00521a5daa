/*
 * One question asked before each pick: may the picker take another item?
 */
package com.example.wbvideo.listener;

/**
 * The picker screen, asked by its pages whether one more item may be picked.
 */
public interface OnGalleryItemListener {
    boolean isCanSelect();
}
