/*
 * Groups the roles for loading shortcut configuration for a service account. The model delivers a
 * ServiceAccountShortCutConfigData, while the view receives a list of item beans, so that list
 * must be extracted before it reaches the view. Failures go to a separate callback that carries an
 * error string.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.entity.serviceaccount.ServiceAccountShortCutConfigData;
import com.dortefen.smarthousekeeping.hychat.entity.serviceaccount.ServiceAccountShortCutConfigItemBean;

import java.util.List;

public interface ServiceAccountShortCutConfigContract {
    interface IView extends IMvpBaseView {
        void onGetShortCutConfigSuccess(boolean succeed, List<ServiceAccountShortCutConfigItemBean> response);

        void onGetShortCutConfigFailed(String error);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getShortCutConfig(String account);
    }

    interface IModel {
        void getShortCutConfig(String account, AbsCallback<ServiceAccountShortCutConfigData> callBack);
    }
}
