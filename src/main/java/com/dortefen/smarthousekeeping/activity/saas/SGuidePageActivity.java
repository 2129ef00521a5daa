/*
 * Routes the user after a line of business is chosen. A non-empty goWhere is saved as the login
 * role, and the previous role's screens are told to close. The model then builds its views and
 * requests the scan result host. Role "0" goes straight to business selection, while any other
 * value, including none, lets the model load its data.
 */
package com.dortefen.smarthousekeeping.activity.saas;

import android.os.Bundle;
import android.text.TextUtils;

import com.event.FinishParentActivityEvent;
import com.utils.UserUtils;
import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.saas.SGuidePageModel;
import com.dortefen.smarthousekeeping.utils.LoginUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * SaaS guide: entered with "goWhere", the business line the user works in ("1" after sign-in).
 * It becomes the login role, so the home of the role left closes. Role "0" opens the merchant home
 * as the business choice does; for the others the model asks the server where to go.
 */
public class SGuidePageActivity extends BaseActivity<SGuidePageModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_guide_page);
        String goWhere = getIntent().getStringExtra("goWhere");
        // An empty or missing goWhere keeps the stored role and posts no close event.
        if (!TextUtils.isEmpty(goWhere)) {
            UserUtils.setUserLoginRole(this, goWhere);
            EventBus.getDefault().post(new FinishParentActivityEvent());
        }
        model.initView();
        model.requestScanResultHost();
        if ("0".equals(goWhere)) {
            LoginUtil.Companion.businessSelection(this, false, goWhere);
        } else {
            model.initData();
        }
    }

    @Override
    protected SGuidePageModel createModel() {
        return new SGuidePageModel(this);
    }
}
