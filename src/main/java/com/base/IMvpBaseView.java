/*
 * MvpBaseActivity and MvpBaseFragment both implement this as a short Toast.
 */
package com.base;

/**
 * The view side of an MVP screen: presenters report short messages through it.
 */
public interface IMvpBaseView {

    void showToast(String msg);
}
