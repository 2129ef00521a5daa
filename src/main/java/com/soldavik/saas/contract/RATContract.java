/*
 * Declares the callbacks through which the shop-owner data presenter hands its three results to
 * the view; freshRAT also receives null when the data request fails.
 */
package com.soldavik.saas.contract;

import com.base.IMvpBaseView;
import com.soldavik.saas.bean.AdCppBean;
import com.soldavik.saas.bean.RATHomeResponse;
import com.soldavik.saas.bean.TimePeriodsBean;

/**
 * The shop-owner data home: the presenter loads, the view shows.
 */
public interface RATContract {

    interface View extends IMvpBaseView {
        void freshAdCpp(AdCppBean adCppBean);

        void freshTimePeriods(TimePeriodsBean timePeriodsBean);

        void freshRAT(RATHomeResponse dataResponse);
    }
}
