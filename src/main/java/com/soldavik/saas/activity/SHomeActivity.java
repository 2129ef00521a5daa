package com.soldavik.saas.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.view.base.BaseActivity;
import com.view.base.BaseModel;

/**
 * SaaS home, minimal: the guide page hands it the tabs ("tabList") and the user's face and name;
 * this one shows the name. The full home (tabs, drawer) is the SaaS part's.
 */
public class SHomeActivity extends BaseActivity<BaseModel> {

    public static final String FACE = "face";

    public static final String NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra(NAME));
        setContentView(name);
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
