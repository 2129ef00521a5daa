package com.dortefen.smarthousekeeping.contract.phone;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.conversation.PhoneBean;

import java.util.List;

/**
 * Drives a phone-record list. The presenter holds a record type through a setter and getter,
 * stores and loads data, and registers and releases phone listening. The view gets empty,
 * network-failure, refresh-complete and success callbacks, and the success callback is tagged with
 * a tab type string.
 */
public interface PhoneRecordContract {
    public interface Presenter extends IMvpBasePresenter {
        void setRecordType(int recordType);

        int getRecordType();

        void storeData();

        /**
         * The record type, the refresh type and the last row's time (paging) are passed as strings.
         */
        void loadPhoneListData(String phoneType, String freshType, String lastTime);

        void loadNetData();

        void registPhoneBroadcast();

        void releasePhoneMonitor();

        void reload();

        void request400(String id, String infoId);
    }

    public interface View extends IMvpBaseView {
        void showNetFailView();

        void showEmptyView();

        void refreshComplete();

        /**
         * Shares its name stem with request400 and takes back a log id string, while
         * request400Fail carries nothing.
         */
        void request400Success(String request400LogId);

        void request400Fail();

        void onPhoneSuccess(List<PhoneBean> voucherDetailsList, String tabType);
    }
}
