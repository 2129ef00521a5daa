package com.dortefen.smarthousekeeping.contract.phone;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;

/**
 * Couples a phone-permission check with removing last month's phone data. Only the check returns a
 * value, as a boolean, and the view can show a denial.
 */
public interface PhoneContract {
    public interface Presenter extends IMvpBasePresenter {
        boolean isPhonePermission();
        void deleteLastMonthOfPhoneData();
    }

    public interface View extends IMvpBaseView {
        void showPermissionDeny();
    }
}
