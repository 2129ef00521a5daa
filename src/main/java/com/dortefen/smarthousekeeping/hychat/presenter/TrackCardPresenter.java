/*
 * Requests a visitor trace card for a user, city and category, and hands the whole response to the
 * view when it carries title info.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import android.text.TextUtils;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.hychat.contract.TraceCardContract;
import com.dortefen.smarthousekeeping.hychat.entity.TraceCardResponseEntity;
import com.dortefen.smarthousekeeping.hychat.entity.TraceDataResponseEntity;
import com.dortefen.smarthousekeeping.hychat.model.impl.TraceCardModelImpl;

import okhttp3.Request;
import okhttp3.Response;

public class TrackCardPresenter extends MvpPresenterImpl<TraceCardContract.IView> implements TraceCardContract.IPresenter {

    private final TraceCardContract.IModel model;

    public TrackCardPresenter(TraceCardContract.IView view) {
        super(view);
        model = new TraceCardModelImpl();
    }

    @Override
    public void getVisitorCard(String cUserId, String cityId, String cateId) {
        // All three ids must be non-empty. If any is null or empty, no request is made and the
        // view never hears back.
        if (!TextUtils.isEmpty(cUserId) && !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cateId)) {
            model.getVisitorCard(cUserId, cityId, cateId, new JsonCallback<TraceCardResponseEntity>() {
                @Override
                public void onResponse(boolean isFromCache, TraceCardResponseEntity traceCardResponseEntry, Request request, Response response) {
                    if (traceCardResponseEntry != null) {
                        TraceDataResponseEntity data = traceCardResponseEntry.getData();
                        // In effect, the view is notified whenever data and its title info are
                        // non-null, whatever the infos list holds.
                        if (data != null && (data.getTitleInfo() != null || data.getTitleInfo() != null && data.getInfos().size() > 0)) {
                            if (mView != null && mView.get() != null) {
                                // The raw request and response are passed along with the parsed
                                // entity and the cache flag.
                                mView.get().onGetVisitorCardSuccess(isFromCache, traceCardResponseEntry, request, response);
                            }
                        }
                    }
                }
            });
        }
    }
}
