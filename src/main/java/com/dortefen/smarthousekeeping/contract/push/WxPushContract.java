package com.dortefen.smarthousekeeping.contract.push;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.push.ChangeSwitchStateResponse;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchListResponse;

/**
 * Has the same methods as the app push contract, but as separate types, so a presenter for one
 * cannot stand in for the other. The switch list takes a short info id, and updates take a long
 * id.
 */
public interface WxPushContract {
    interface IView extends IMvpBaseView {

        void getPushListComplete(PushSwitchListResponse response);

        void changeStateComplete(ChangeSwitchStateResponse response);
    }

    interface IPresenter extends IMvpBasePresenter {

        void getPushSwitchList(short infoId);

        void updateSwitchState(int dataId, long infoId, String txt, int status);

    }
}
