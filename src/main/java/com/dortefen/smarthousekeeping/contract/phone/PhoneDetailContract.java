package com.dortefen.smarthousekeeping.contract.phone;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;

/**
 * Empty view and presenter pair for phone details that adds nothing to the base MVP interfaces.
 */
public interface PhoneDetailContract {
    public interface Presenter extends IMvpBasePresenter {

    }

    public interface View extends IMvpBaseView {
    }
}
