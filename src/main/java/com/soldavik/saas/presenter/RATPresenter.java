/*
 * Fetches the shop-owner data home with three independent GET requests under one host path and
 * passes each parsed answer to the matching view callback. Every callback checks attached() first,
 * so answers arriving after the fragment has left its activity are dropped. The data request also
 * reports a failure to the view as null.
 */
package com.soldavik.saas.presenter;

import androidx.fragment.app.Fragment;

import com.base.IMvpBasePresenter;
import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.soldavik.saas.bean.AdCppBean;
import com.soldavik.saas.bean.RATBean;
import com.soldavik.saas.bean.RATHomeResponse;
import com.soldavik.saas.bean.TimePeriodsBean;
import com.soldavik.saas.contract.RATContract;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the shop-owner data home: the cards of a period, the pop-up ad and the periods to pick
 * from. Answers reach the view only while the fragment is attached.
 */
public class RATPresenter implements IMvpBasePresenter {

    private static final String HOST = "https://merchant-app.example/api/v1/sjapp/home/";

    private final RATContract.View mView;
    private final Fragment mFragment;

    public RATPresenter(RATContract.View view, Fragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * With no fragment given, answers are always delivered.
     */
    private boolean attached() {
        return mFragment == null || mFragment.isAdded();
    }

    public void getRATData(String dataPeriod) {
        // The chosen period goes out as the dataPeriod query parameter, and the bean is wrapped in
        // RATHomeResponse before the view sees it.
        OkHttpUtils.get(HOST + "ratinfo").params("dataPeriod", dataPeriod).execute(new JsonCallback<RATBean>() {
            @Override
            public void onResponse(boolean isFromCache, RATBean ratBean, Request request, Response response) {
                if (attached()) {
                    mView.freshRAT(new RATHomeResponse(ratBean));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The base handling runs first, then the view gets null in place of data.
                super.onError(isFromCache, call, response, e);
                if (attached()) {
                    mView.freshRAT(null);
                }
            }
        });
    }

    public void getAdCppData() {
        // Only a success reaches the view; on failure the base callback's onError runs alone and
        // the view hears nothing, as with the periods request below.
        OkHttpUtils.get(HOST + "getAdCpp").execute(new JsonCallback<AdCppBean>() {
            @Override
            public void onResponse(boolean isFromCache, AdCppBean adCppBean, Request request, Response response) {
                if (attached()) {
                    mView.freshAdCpp(adCppBean);
                }
            }
        });
    }

    public void getTimePeriods() {
        OkHttpUtils.get(HOST + "timeperiods").execute(new JsonCallback<TimePeriodsBean>() {
            @Override
            public void onResponse(boolean isFromCache, TimePeriodsBean timePeriodsBean, Request request, Response response) {
                if (attached()) {
                    mView.freshTimePeriods(timePeriodsBean);
                }
            }
        });
    }
}
