/*
 * Shows the account edit screen, and its AccountModifyModel builds the views and fills them with
 * data. Every time the screen comes to the front, it reports an analytics point that carries a
 * per-visit id.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.utils.UserUtils;
import com.utils.maidian.WMDAUtils;
import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.AccountModifyModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号编辑页
 */
public class AccountModifyActivity extends BaseActivity<AccountModifyModel> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_modify);
        model.initView();
        model.initDataAndBindToView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String,String> map = new HashMap<>();
        map.put("url","");
        // The id is the user id joined as text with the current milliseconds, so user "42" at time
        // 1000 gives "421000".
        map.put("GTID", UserUtils.getUserId(this) + System.currentTimeMillis() + "");
        // This runs in onResume, not onCreate, so returning to the screen reports the point again.
        WMDAUtils.points(314L,this,map);
    }

    @Override
    public AccountModifyModel createModel() {
        return new AccountModifyModel(this);
    }

}
