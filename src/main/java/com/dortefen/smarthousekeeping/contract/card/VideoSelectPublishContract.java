/*
 * Pages info entries for publishing. getInfoList takes only a page number, and an InfoListResponse
 * is what getInfoListComplete receives.
 */
package com.dortefen.smarthousekeeping.contract.card;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.InfoListResponse;

public interface VideoSelectPublishContract {
    interface IView extends IMvpBaseView {

        void getInfoListComplete(InfoListResponse response);

    }

    interface IPresenter extends IMvpBasePresenter {

        void getInfoList(int pageNumber);

    }
}
