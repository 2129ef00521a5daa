/*
 * Sends the phone-record HTTP requests for a fragment-hosted screen, each under a progress dialog
 * tied to the fragment's activity. loadPhoneData turns the response into calls on an
 * OnPhoneListener, while request400 leaves all handling to the caller's callback.
 */
package com.dortefen.smarthousekeeping.model.conversation;

import androidx.fragment.app.Fragment;

import com.base.IMvpBaseModel;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.dortefen.smarthousekeeping.bean.conversation.PhoneResponse;
import com.dortefen.smarthousekeeping.contract.phone.OnPhoneListener;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class PhoneRecordModel implements IMvpBaseModel {
    private final Fragment mContext;

    public PhoneRecordModel(Fragment context) {
        mContext = context;
    }

    /**
     * The three string arguments map to the phoneType, refreshType and backTime query parameters,
     * and sortId is always sent as 0. Empty or missing data is reported as onPhoneSuccess(null),
     * so listeners must accept null; only request failures reach onPhoneError.
     */
    public void loadPhoneData(String phoneType, String freshType, String lastTime, final OnPhoneListener listener) {
        ((GetRequest) OkHttpUtils.get("https://hyapp.example/app/phone/list/msgdata").params("sortId", "0")
                .params("phoneType", phoneType).params("refreshType", freshType).params("backTime", lastTime))
                .execute(new DialogCallback<PhoneResponse>(mContext.getActivity()) {
                    @Override
                    public void onResponse(boolean isFromCache, final PhoneResponse phoneResponse, Request request, Response response) {

                        if (phoneResponse != null && phoneResponse.getData() != null && phoneResponse.getData().size() > 0) {
                            listener.onPhoneSuccess(phoneResponse.getData());
                        } else {
                            listener.onPhoneSuccess(null);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        listener.onPhoneError();
                    }
                });
    }

    /**
     * id is sent as phoneStatId and infoId as infoid, and the supplied callback receives the
     * outcome directly.
     */
    public void request400(String id, String infoId, DialogCallback dialogCallback) {
        ((GetRequest) OkHttpUtils.get("https://hyapp.example/app/phone/phonelink")
                .params("phoneStatId", id)
                .params("infoid", infoId))
                .execute(dialogCallback);
    }
}
