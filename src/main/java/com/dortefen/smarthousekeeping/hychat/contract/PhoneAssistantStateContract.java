/*
 * Groups the roles for reading the phone assistant state; the model's AbsCallback yields a raw
 * String, and the view gets the state as a String.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;

public interface PhoneAssistantStateContract {
    interface IView extends IMvpBaseView {
        void onGetPhoneAssistantStateSuccess(String state);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getPhoneAssistantState();
    }

    interface IModel {
        void getPhoneAssistantState(AbsCallback<String> callBack);
    }
}
