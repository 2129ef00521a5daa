/*
 * Holds two phone-screen checks: a role-based permission test and deletion of stored call rows
 * dated before a month-ago cutoff. Both go through static helpers (AccountUtil, the application
 * context and the DAO helper), not through the fragment or view this presenter keeps.
 */
package com.dortefen.smarthousekeeping.presenter.phone;

import androidx.fragment.app.Fragment;

import com.db.helper.PhoneListDaoOperate;
import com.dortefen.smarthousekeeping.bean.PermissionBean;
import com.dortefen.smarthousekeeping.contract.phone.PhoneContract;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.AccountPermissionEnum;
import com.dortefen.smarthousekeeping.utils.AccountUtil;
import com.dortefen.smarthousekeeping.utils.DateUtils;

import org.greenrobot.greendao.query.WhereCondition;

public class PhonePresenter implements PhoneContract.Presenter {

    private final Fragment mContext;
    private final PhoneContract.View mView;

    public PhonePresenter(Fragment context, PhoneContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public boolean isPhonePermission() {
        // Returns true only when the role is 2 and the PHONE entry in the permission map is
        // missing or has isOpen 0; any other role returns false.
        if (AccountUtil.getAccountRole() == 2) {
            PermissionBean permissionBean = AccountUtil.getUserPermissionMap().get(AccountPermissionEnum.PHONE.getCode());
            if (permissionBean == null || permissionBean.getIsOpen() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteLastMonthOfPhoneData() {
        String startOfMonth = DateUtils.getMonthAgo(1);
        // date(CALL_TIME) is compared with startOfMonth as text, so a row is deleted when its date
        // sorts before that string, and startOfMonth must use the same form date() produces.
        WhereCondition.StringCondition cond = new WhereCondition.StringCondition("date(CALL_TIME)<" + "'" + startOfMonth + "'");
        PhoneListDaoOperate.deleteByCondition(HyApplicationContext.getApplication(), cond);
    }


}
