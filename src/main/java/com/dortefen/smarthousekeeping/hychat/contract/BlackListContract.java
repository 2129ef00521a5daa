/*
 * Groups the roles for checking, adding and removing a blacklist entry keyed by a value and an int
 * type, plus a report call that takes only the value. Model calls answer through ContactsManager
 * and ClientManager callbacks rather than HTTP callbacks.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import android.app.Activity;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.ContactsManager;

public interface BlackListContract {
    interface IView extends IMvpBaseView {
        void deleteBlackListResult(boolean succeed, String reason);

        void addBlackListResult(boolean succeed, String reason);

        void isBlackedResult(boolean isBlack);
    }

    interface IPresenter extends IMvpBasePresenter {
        void isBlacked(String value, int type);
        void addBlackList(String value, int type);
        void addReport(String value);
        void deleteBlackList(String value, int type);
    }

    interface IModel {
        void isBlacked(String value, int type, ContactsManager.IsBlackedCb cb);

        /**
         * Only the add call takes an Activity, so callers must have one at hand.
         */
        void addBlackList(Activity activity, String value, int type, ClientManager.CallBack callback);

        void deleteBlackList(String value, int type, ClientManager.CallBack callback);
    }
}
