/*
 * Wraps two calls for the hot-shop card: loading the traced shop data for a relation id, and
 * pushing that card. Loading reports only a non-empty product list and is otherwise silent.
 * Pushing ends in either a result or an error text, as long as the view is still alive.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.bean.card.PushHotShopResponse;
import com.dortefen.smarthousekeeping.bean.card.TraceHotShopCardResponse;
import com.dortefen.smarthousekeeping.hychat.contract.TraceHotShopCardContract;
import com.dortefen.smarthousekeeping.hychat.model.impl.TraceHotShopCardModelImpl;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class TraceHotShopCardPresenter extends MvpPresenterImpl<TraceHotShopCardContract.IView>
        implements TraceHotShopCardContract.IPresenter {

    TraceHotShopCardContract.IModel mModel;

    public TraceHotShopCardPresenter(TraceHotShopCardContract.IView view) {
        super(view);
        mModel = new TraceHotShopCardModelImpl();
    }

    @Override
    public void getTraceHotShop(long relationId) {
        mModel.getTraceHotShop(relationId, new JsonCallback<TraceHotShopCardResponse>() {
            @Override
            public void onResponse(boolean isFromCache, TraceHotShopCardResponse result, Request request, Response response) {
                if (mView != null && mView.get() != null) {
                    if (result != null && result.data != null) {
                        // Only a product list with at least one entry reaches the view. There is
                        // no onError override here, so a null or empty list, or a failed request,
                        // produces no callback from this class.
                        if (result.data.productList != null && result.data.productList.size() > 0) {
                            mView.get().onGetTraceHotShopSuccess(isFromCache, result, request, response);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void pushHotShop(long relationId) {
        mModel.pushHotShop(relationId, new JsonCallback<PushHotShopResponse>() {
            @Override
            public void onResponse(boolean isFromCache, PushHotShopResponse result, Request request, Response response) {
                if (mView != null && mView.get() != null) {
                    // There are three outcomes. If pushRes is true, the whole response goes to the
                    // view as success. If data is present but pushRes is false, the server's msg
                    // is forwarded. If the response or data is missing, a fixed retry message is
                    // used.
                    if (result != null && result.data != null && result.data.pushRes) {
                        mView.get().onPushHotShopResult(result);
                    } else if (result != null && result.data != null) {
                        mView.get().onPushHotShopError(result.data.msg);
                    } else {
                        mView.get().onPushHotShopError("发送失败,请稍后再试~");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                if (mView != null && mView.get() != null) {
                    mView.get().onPushHotShopError("发送失败,请稍后再试~");
                }
            }
        });
    }
}
