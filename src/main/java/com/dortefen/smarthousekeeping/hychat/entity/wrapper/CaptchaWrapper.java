/*
 * A thin read-through view of a Captcha: each getter reads the wrapped object's field at call
 * time, so later changes to that object show through.
 */
package com.dortefen.smarthousekeeping.hychat.entity.wrapper;

import android.graphics.Bitmap;

import com.common.gmacs.parse.captcha.Captcha;

/** A captcha of the IM client for the screen: the id to answer with and the image to show. */
public class CaptchaWrapper {
    private final Captcha captcha;

    public CaptchaWrapper(Captcha captcha) {
        this.captcha = captcha;
    }

    public String getResponseId() {
        return captcha.responseId;
    }

    public Bitmap getBitmap() {
        return captcha.bitmap;
    }
}
