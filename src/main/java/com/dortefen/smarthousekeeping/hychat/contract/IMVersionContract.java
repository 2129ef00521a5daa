/*
 * Groups the roles for fetching the IM version without arguments. The model parses into
 * IMVersionResponseEntity, but the view receives only the inner IMVersionEntity, so it must be
 * unwrapped between the two.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.entity.IMVersionResponseEntity;

public interface IMVersionContract {
    interface IView extends IMvpBaseView {
        void onGetIMVersionResult(IMVersionResponseEntity.IMVersionEntity response);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getIMVersion();
    }

    interface IModel {
        void getIMVersion(AbsCallback<IMVersionResponseEntity> callBack);
    }
}
