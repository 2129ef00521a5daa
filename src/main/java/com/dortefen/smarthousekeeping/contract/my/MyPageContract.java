/*
 * Loads data for the personal page, with an asynchronous and a direct entry point on the
 * presenter. The view refreshes from a MyHomeResponse.
 */
package com.dortefen.smarthousekeeping.contract.my;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.my.MyHomeResponse;

public interface MyPageContract {

    interface Presenter extends IMvpBasePresenter {

        void asyncLoadMyData();

        void getMyData();

    }

    interface View extends IMvpBaseView {

        void freshMyPage(MyHomeResponse response);
    }
}
