/*
 * Loads and changes push-notification switch settings for an app screen by handing each request to
 * a PushModel and passing the result back to the view. Each call gives the model a DialogCallback
 * bound to the activity. On success the parsed response goes to the view, and on any error the
 * same view method gets null, so the view must read null as failure. The two operations are
 * independent and share only the model instance.
 */
package com.dortefen.smarthousekeeping.presenter.push;

import android.app.Activity;

import com.commonhttp.callback.DialogCallback;
import com.dortefen.smarthousekeeping.bean.push.ChangeSwitchStateResponse;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchListResponse;
import com.dortefen.smarthousekeeping.contract.push.AppPushContract;
import com.dortefen.smarthousekeeping.model.push.PushModel;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AppPushPresenter implements AppPushContract.IPresenter {
    private final Activity mActivity;
    private final AppPushContract.IView mView;
    /**
     * One model per presenter, created when the field is initialised, so it exists before any
     * request can be made.
     */
    private final PushModel pushModel = new PushModel();

    public AppPushPresenter(Activity activity, AppPushContract.IView view) {
        this.mActivity = activity;
        this.mView = view;
    }

    @Override
    public void getPushSwitchList(short listType) {
        // listType is passed through unchanged as the list selector, and the result arrives later
        // through the callback.
        pushModel.getPushSwitchList(listType, new DialogCallback<PushSwitchListResponse>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, PushSwitchListResponse data, Request request, Response response) {
                mView.getPushListComplete(data);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Every error, cached or not, reaches the view as null rather than as the
                // exception.
                mView.getPushListComplete(null);
            }
        });
    }

    @Override
    public void updateSwitchState(int senceId, long cateId, String scale, int s) {
        // All four arguments are forwarded unchanged, in the order PushModel.checkPushSwitch takes
        // them.
        pushModel.checkPushSwitch(senceId, cateId, scale, s, new DialogCallback<ChangeSwitchStateResponse>(mActivity) {

            @Override
            public void onResponse(boolean isFromCache, ChangeSwitchStateResponse data, Request request, Response response) {
                mView.changeStateComplete(data);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                mView.changeStateComplete(null);
            }
        });
    }
}
