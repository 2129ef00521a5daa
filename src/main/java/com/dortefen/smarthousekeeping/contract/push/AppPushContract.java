package com.dortefen.smarthousekeeping.contract.push;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.push.ChangeSwitchStateResponse;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchListResponse;

/**
 * Lists and changes app push switches. getPushSwitchList fetches the switches for an info id.
 * updateSwitchState sets one switch, picked by dataId, to a status with text. The list request
 * takes the info id as a short, while the update takes it as a long.
 */
public interface AppPushContract {
    interface IView extends IMvpBaseView {

        void getPushListComplete(PushSwitchListResponse response);

        void changeStateComplete(ChangeSwitchStateResponse response);

    }

    interface IPresenter extends IMvpBasePresenter {

        void getPushSwitchList(short infoId);

        void updateSwitchState(int dataId, long infoId, String txt, int status);

    }
}
