/* Stand-in (in-house map SDK "mapcore", not served): base of the map pages: layout, presenter, then initView and initData. */
package com.dortefen.mapcore.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.mapcore.utils.ContextManager;

public abstract class BaseMvpActivity<P> extends AppCompatActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextManager.getInstance().init(this);
        setContentView(getLayoutId());
        mPresenter = createPresenter();
        initView();
        initData();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
