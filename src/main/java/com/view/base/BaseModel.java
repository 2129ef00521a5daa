package com.view.base;

/**
 * The logic half of a {@link BaseActivity} screen. Each step is a no-op until a model overrides it;
 * the activity calls the steps it needs, in its own order.
 */
public class BaseModel {

    public BaseModel() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initTitleBar() {
    }

    public void initListener() {
    }

    public void setListener() {
    }
}
