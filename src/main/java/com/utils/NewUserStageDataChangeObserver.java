/*
 * Fetches the merchant's stage from the server and keeps the last status in memory. It then pushes
 * the raw response to registered java.util.Observer instances. Observers register with addObserver
 * and then call getNewUserStageData; each answer, success or failure, reaches every observer once.
 * The status field persists between requests, so isNewUserStageComplete reflects the latest
 * successful answer, not the current request.
 */
package com.utils;

import com.commonhttp.callback.JsonCallback;
import com.netbean.NewUserStageResponse;
import com.okhttputils.OkHttpUtils;

import java.util.Observable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The new merchant's stage (shop verification): fetched from the server on request and handed to
 * every observing list (calls, visitors, business opportunities). An observer gets the
 * NewUserStageResponse, or null when the request failed, and then loads its own data. Stage "2"
 * means the stage is complete.
 */
public class NewUserStageDataChangeObserver extends Observable {
    private static final String STAGE_COMPLETE = "2";
    private static volatile NewUserStageDataChangeObserver instance;
    /**
     * Volatile because the request callback writes it and screens may read it on other threads; ""
     * means no answer with a status has arrived yet.
     */
    private volatile String newUserStageStatus = "";

    private NewUserStageDataChangeObserver() {
    }

    public static NewUserStageDataChangeObserver getInstance() {
        if (instance == null) {
            synchronized (NewUserStageDataChangeObserver.class) {
                if (instance == null) {
                    instance = new NewUserStageDataChangeObserver();
                }
            }
        }
        return instance;
    }

    /** The last stage status the server sent, "" before the first answer. */
    public String getNewUserStageStatus() {
        return newUserStageStatus;
    }

    public boolean isNewUserStageComplete() {
        // Compares constant-first, so the check is false before the first answer and for any
        // status other than "2".
        return STAGE_COMPLETE.equals(newUserStageStatus);
    }

    /** Asks the server for the stage and tells the observers. */
    public void getNewUserStageData() {
        OkHttpUtils.get(Urls.SHOP_PAGE_HOME_NEW_USER_STAGE_CARDS)
                .execute(new JsonCallback<NewUserStageResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, NewUserStageResponse response, Request request, Response response1) {
                        // The stored status changes only when the answer carries one. A response
                        // without data keeps the previous status, yet observers still receive that
                        // response below.
                        if (response != null && response.getData() != null && response.getData().getStageStatus() != null) {
                            newUserStageStatus = response.getData().getStageStatus();
                        }
                        // Published after the field is updated, so an observer calling
                        // isNewUserStageComplete inside update sees the new value.
                        publish(response);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // The base callback's error handling runs first; observers then get null,
                        // the documented failure signal.
                        super.onError(isFromCache, call, response, e);
                        publish(null);
                    }
                });
    }

    private void publish(NewUserStageResponse response) {
        // java.util.Observable's notifyObservers does nothing unless setChanged was called first;
        // notify clears the flag again, so every publish needs both calls.
        setChanged();
        notifyObservers(response);
    }
}
