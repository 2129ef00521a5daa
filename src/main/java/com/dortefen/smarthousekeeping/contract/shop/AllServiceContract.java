package com.dortefen.smarthousekeeping.contract.shop;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.service.AllServiceResponse;
import com.dortefen.smarthousekeeping.bean.service.CommonBean;

/**
 * Loads an AllServiceResponse into the view and submits an edited CommonBean. The view learns how
 * a submit went only from submitSuccess or submitFailed, and neither carries data.
 */
public interface AllServiceContract {

    interface Presenter extends IMvpBasePresenter {

        void getServiceData();

        void submitEditData(CommonBean model);

    }

    interface View extends IMvpBaseView {

        void freshPage(AllServiceResponse response);

        void submitSuccess();

        void submitFailed();

    }

}
