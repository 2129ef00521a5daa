/*
 * A single-method callback, so a lambda can take the picture path.
 */
package com.commonhttp.callback;

/**
 * Receives the path of the picture that a picture screen works on.
 */
public interface PictureCallback {

    void get(String path);
}
