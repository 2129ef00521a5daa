/*
 * Fetches and changes push switch settings for a screen bound to WxPushContract. Each request goes
 * to a PushModel created in the constructor, and the response comes back to the view. Success
 * passes the parsed response and failure passes null to the same view callback, so the view can
 * tell the two cases apart only by null. The flow is the same as AppPushPresenter; only the
 * contract it implements differs.
 */
package com.dortefen.smarthousekeeping.presenter.push;

import android.app.Activity;

import com.commonhttp.callback.DialogCallback;
import com.dortefen.smarthousekeeping.bean.push.ChangeSwitchStateResponse;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchListResponse;
import com.dortefen.smarthousekeeping.contract.push.WxPushContract;
import com.dortefen.smarthousekeeping.model.push.PushModel;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class WxPushPresenter implements WxPushContract.IPresenter {
    private final Activity mActivity;
    private final WxPushContract.IView mView;
    private final PushModel pushModel;

    public WxPushPresenter(Activity activity, WxPushContract.IView view) {
        mActivity = activity;
        mView = view;
        pushModel = new PushModel();
    }

    @Override
    public void getPushSwitchList(short senceId) {
        // The short argument is the same list selector that AppPushPresenter passes to
        // PushModel.getPushSwitchList, here named senceId.
        pushModel.getPushSwitchList(senceId, new DialogCallback<PushSwitchListResponse>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, PushSwitchListResponse data, Request request, Response response) {
                mView.getPushListComplete(data);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Null marks failure; the call, the response and the exception are dropped.
                mView.getPushListComplete(null);
            }
        });
    }

    @Override
    public void updateSwitchState(int mode, long cateId, String scopeType, int switchState) {
        // The argument order must match PushModel.checkPushSwitch: mode, category id, scope type,
        // then the new switch state.
        pushModel.checkPushSwitch(mode, cateId, scopeType, switchState, new DialogCallback<ChangeSwitchStateResponse>(mActivity) {

            @Override
            public void onResponse(boolean isFromCache, ChangeSwitchStateResponse data, Request request, Response response) {
                mView.changeStateComplete(data);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // A failed change reaches the view as null, the same signal a failed list load
                // uses.
                mView.changeStateComplete(null);
            }
        });
    }
}
