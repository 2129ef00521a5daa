/*
 * Splits fragment setup into hooks called from the two view callbacks. The subclass supplies the
 * layout id and fills its fields, and the base class owns inflation and the call order.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the chat module's list fragments. setContentView names the layout (layoutResID); once the
 * view exists (getView() answers), initView, initViewConfig, initData and initListener run in that
 * order. It does not register on EventBus: the subclasses do that themselves.
 */
public abstract class BaseChatFragment extends Fragment {
    /**
     * Must be set by setContentView before inflation; an id of 0 makes the inflate call throw
     * because no layout resource has that id.
     */
    protected int layoutResID;
    protected View rootView;

    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void initViewConfig();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutResID, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after rootView is set and the view belongs to the fragment, so the hooks may use
        // rootView or getView().
        initView();
        initViewConfig();
        initData();
        initListener();
    }
}
