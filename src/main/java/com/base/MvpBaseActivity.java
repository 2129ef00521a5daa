/*
 * Gives each MVP screen its layout and then its presenter in onCreate, in that order, so the
 * presenter is created after setContentView and the screen's views already exist.
 */
package com.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the MVP screens: sets the layout that {@link #getLayoutResId()} names and creates the
 * presenter. The subclass calls initView / initData / initListener itself, after super.onCreate.
 */
public abstract class MvpBaseActivity<P extends IMvpBasePresenter> extends AppCompatActivity implements IMvpBaseView {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        // A layout id of 0 skips setContentView, which leaves the subclass to set its own content.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        mPresenter = initPresenter();
    }

    protected abstract int getLayoutResId();

    /**
     * Called once per onCreate; its result is stored in mPresenter.
     */
    protected abstract P initPresenter();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
