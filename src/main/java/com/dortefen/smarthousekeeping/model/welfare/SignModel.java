/*
 * Sends a sign-in request to a URL the caller supplies, using the same task codes as the sign-in
 * screen. The DialogCallback is built from the fragment's activity at the moment signIn runs. Only
 * a reply with status 0 posts a SignInEvent on the default EventBus. That post is not sticky, so
 * only subscribers already registered receive it.
 */
package com.dortefen.smarthousekeeping.model.welfare;

import androidx.fragment.app.Fragment;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.eventbus.SignInEvent;
import com.view.base.BaseModel;
import com.dortefen.smarthousekeeping.bean.TaskResultResponse;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：签到
 * 
*/

public class SignModel extends BaseModel {

    private final Fragment context;
    private final String url;


    public SignModel(Fragment context, String url) {
        this.context = context;
        this.url = url;
    }

    public void signIn() {
        OkHttpUtils.get(url)
                .params("module_code", "QD")
                .params("process_code", "LXQD")
                .execute(new DialogCallback<TaskResultResponse>(context.getActivity()) {
                    @Override
                    public void onResponse(boolean isFromCache, TaskResultResponse response, Request request, Response okhttp3Response) {
                        SignInEvent event = new SignInEvent();
                        // A null response or a nonzero status does nothing here: no event is
                        // posted and nothing is shown.
                        if (response != null && response.getStatus() == 0) {
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

}
