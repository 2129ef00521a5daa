/*
 * Fetches the phone assistant state as raw JSON text, extracts the string at result.data and
 * passes it to the view. Every other outcome is dropped without telling the view.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import android.text.TextUtils;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.hychat.contract.PhoneAssistantStateContract;
import com.dortefen.smarthousekeeping.hychat.model.impl.PhoneStateCardModelImpl;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PhoneStateCardPresenter extends MvpPresenterImpl<PhoneAssistantStateContract.IView> implements PhoneAssistantStateContract.IPresenter {

    private final PhoneAssistantStateContract.IModel model;

    public PhoneStateCardPresenter(PhoneAssistantStateContract.IView view) {
        super(view);
        model = new PhoneStateCardModelImpl();
    }

    @Override
    public void getPhoneAssistantState() {
        model.getPhoneAssistantState(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String responseString, Request request, Response response) {
                // Any parse failure, such as text that is not a JSON object, lands in the catch
                // below and is only printed, so the view gets no call.
                try {
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }
                    JSONObject responseObject = new JSONObject(responseString);
                    // optJSONObject returns null when result is missing or is not an object, and
                    // the next check turns that into a silent return.
                    JSONObject resultObject = responseObject.optJSONObject("result");
                    if (resultObject != null) {
                        // optString yields an empty string for a missing key, so a response like
                        // {"result":{}} reaches the isEmpty check and stops there.
                        String stateData = resultObject.optString("data");
                        if (!TextUtils.isEmpty(stateData)) {
                            if (mView != null && mView.get() != null) {
                                mView.get().onGetPhoneAssistantStateSuccess(stateData);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
