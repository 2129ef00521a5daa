package com.dortefen.smarthousekeeping.activity.mycenter;

import com.view.base.BaseModel;
import com.view.base.BaseWebActivity;

/**
 * 我的资金（余额、充值）：网页页面，地址来自 extra "url"（路由 myFund 的参数）。
 */
public class FundingManageActivity extends BaseWebActivity {

    @Override
    public BaseModel createModel() {
        return null;
    }
}
