/*
 * Presenter for blocking, unblocking, checking the block state of, and reporting a chat contact.
 * The first three delegate to BlackListModelImpl and post the outcome onto mUIHandler, so view
 * callbacks run on that handler's thread, and each posted task checks again that the view is still
 * held. Reporting builds a JSON description of the report and opens a browser activity with it in
 * the URL, which requires the view to be a Context.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import android.content.Context;
import android.content.Intent;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.ContactsManager;
import com.distribute.LibraryDistribute;
import com.google.gson.Gson;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.hychat.contract.BlackListContract;
import com.dortefen.smarthousekeeping.hychat.entity.ChatReportEntity;
import com.dortefen.smarthousekeeping.hychat.model.impl.BlackListModelImpl;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;

public class BlackListPresenter extends MvpPresenterImpl<BlackListContract.IView> implements BlackListContract.IPresenter {
    private final BlackListContract.IModel model;

    public BlackListPresenter(BlackListContract.IView iView) {
        super(iView);
        model = new BlackListModelImpl();
    }

    @Override
    public void isBlacked(String uid, int type) {
        model.isBlacked(uid, type, new ContactsManager.IsBlackedCb() {
            @Override
            public void done(int errorCode, String errorMessage, final int blacked) {
                // Only a successful lookup reaches the view. On a nonzero error code nothing is
                // posted, so the view keeps whatever state it showed before.
                if (errorCode == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null && mView.get() != null) {
                                // The state arrives as an int, and any nonzero value counts as
                                // blacked, so 1 gives true and 0 gives false.
                                mView.get().isBlackedResult(blacked != 0);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void addBlackList(String uid, int type) {
        // The view is cast to an Activity for the model call, so this presenter must be attached
        // to an Activity-based view.
        model.addBlackList((android.app.Activity) mView.get(), uid, type, new ClientManager.CallBack() {
            @Override
            public void done(final int errorCode, String errorMessage) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null && mView.get() != null) {
                            // Unlike isBlacked, failures are reported here too. Success is taken
                            // as errorCode 0, and each outcome gets its own fixed user message.
                            mView.get().addBlackListResult(errorCode == 0,
                                    errorCode == 0 ? "已将对方成功拉黑！" : "拉黑失败，请重试！");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void deleteBlackList(String uid, int type) {
        model.deleteBlackList(uid, type, new ClientManager.CallBack() {
            @Override
            public void done(final int errorCode, String errorMessage) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null && mView.get() != null) {
                            mView.get().deleteBlackListResult(errorCode == 0,
                                    errorCode == 0 ? "已将对方取消拉黑！" : "取消拉黑失败，请重试！");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void addReport(String account) {
        // Returns silently without a view, because the view supplies the Context used to build and
        // start the Intent.
        if(mView == null || mView.get() == null)
            return;

        try {
            Gson gson = new Gson();
            ChatReportEntity entity = new ChatReportEntity();
            // 设置参数
            entity.setSceneid("94");
            // The current user is both reporter and voter, and the reported account fills both the
            // accused id and the accused object id.
            entity.setUserid(UserUtils.getUserId(LibraryDistribute.getDistribute().getApplication()));
            entity.setVoterid(UserUtils.getUserId(LibraryDistribute.getDistribute().getApplication()));
            entity.setAccusedid(account);
            entity.setAccusedobjid(account);
            entity.setAccusedobjtype("2");
            entity.setVotetermsource("3");
            entity.setVotesource("9");
            entity.setAccusedsource("2");
            String bizjson = gson.toJson(entity);

            // The browser activity class is resolved by name at runtime. If that name does not
            // resolve, Class.forName throws and the catch below only logs it, so no page opens and
            // no error reaches the view.
            Intent intent = new Intent((Context) mView.get(), Class.forName(HyUiUtil.getBrowserClassName()));
            intent.putExtra("extra_title", "举报");
            intent.putExtra("extra_url", "https://about.example/vote/weiliao/app?bizjson="
                    + bizjson);
            ((Context) mView.get()).startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
