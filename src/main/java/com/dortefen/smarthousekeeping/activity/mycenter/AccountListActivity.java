/*
 * Hosts the account list screen and hands layout setup, data loading and event-bus membership to
 * its AccountListModel. Any AccountListChangeEvent posted while the screen is alive makes the
 * model fetch the account data again.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.utils.UserUtils;
import com.utils.eventbus.AccountListChangeEvent;
import com.view.base.BaseActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.AccountListModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterPage(key = "subAccountMana")
public class AccountListActivity extends BaseActivity<AccountListModel> {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        model.initView();
        model.initData();
        // Registration comes after initView and initData so that a change event never reaches a
        // model whose views are not yet set up; onDestroy must undo it.
        model.registerEventBus(this);
    }

    @Override
    public AccountListModel createModel() {
        return new AccountListModel(this);
    }


    @Override
    public void onDestroy() {
        // Leaving the screen resets the stored mobile-validation flag to false, so it has to be
        // set again on the next visit.
        UserUtils.setIsMobileValidate(this, false);
        model.unRegisterEventBus(this);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread, so the model can refresh views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountListChangeEvent event) {
        model.getAccountData();
    }

}
