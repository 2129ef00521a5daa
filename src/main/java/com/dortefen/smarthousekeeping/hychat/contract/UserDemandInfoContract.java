/*
 * Groups the roles for loading user demand info by scene. The model parses a UserDemandResult
 * while the view receives only UserDemandData, and no failure callback is declared for the view.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.entity.userdemand.UserDemandData;
import com.dortefen.smarthousekeeping.hychat.entity.userdemand.UserDemandResult;

public interface UserDemandInfoContract {
    interface IView extends IMvpBaseView {
        void onGetUserDemandInfoSuccess(UserDemandData data);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getUserDemandInfo(String scene);
    }

    interface IModel {
        void getUserDemandInfo(String scene,AbsCallback<UserDemandResult> callback);
    }
}
