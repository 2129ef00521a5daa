/*
 * Sets up MVP fragments: the presenter is created in onCreate, and the fragment is registered with
 * the default EventBus from onCreate until onDestroy. Registration happens only when the
 * fragment's class, or one of its superclasses below MvpBaseFragment, declares a @Subscribe
 * method.
 */
package com.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the MVP fragments: creates the presenter in onCreate (before the view and
 * onActivityCreated), and registers the fragment on EventBus while it lives, when its class
 * declares @Subscribe methods (EventBus refuses a subscriber without any).
 */
public abstract class MvpBaseFragment<P extends IMvpBasePresenter> extends Fragment implements IMvpBaseView {

    protected android.view.View mRootView;
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        // The isRegistered check keeps register from being called twice on this instance, which
        // EventBus would reject.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        // Walks from the runtime class up to, but not into, MvpBaseFragment. getDeclaredMethods
        // sees private methods but not inherited ones, which is why each class is checked in turn.
        for (Class<?> c = getClass(); c != null && c != MvpBaseFragment.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract P initPresenter();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void showToast(String msg) {
        // Once the fragment is detached, getContext is null and the message is dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
