/*
 * Base for the small presenters: keeps the view only through a SoftReference and gives subclasses
 * a main-looper Handler.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;

public class MvpPresenterImpl<V> {

    protected Handler mUIHandler = new Handler(Looper.getMainLooper());
    protected SoftReference<V> mView;

    protected MvpPresenterImpl(V view) {
        mView = new SoftReference<>(view);
    }
}
