/*
 * Passes the My page load from the view to MyPageModel and hands the result back: the presenter
 * registers itself as the model's listener, so a success forwards the response to freshMyPage and
 * a failure calls freshMyPage with null.
 */
package com.dortefen.smarthousekeeping.presenter.my;

import com.dortefen.smarthousekeeping.bean.my.MyHomeResponse;
import com.dortefen.smarthousekeeping.contract.my.MyPageContract;
import com.dortefen.smarthousekeeping.fragment.my.MyFragment;
import com.dortefen.smarthousekeeping.model.my.MyPageModel;

public class MyPagePresenter implements MyPageContract.Presenter, MyPageModel.MyListener {
    private final MyFragment mContext;
    private final MyPageContract.View mView;
    private final MyPageModel mModel;

    public MyPagePresenter(MyFragment context, MyPageContract.View view) {
        mContext = context;
        mView = view;
        mModel = new MyPageModel(mContext);
    }

    @Override
    public void getMyData() {
        mModel.loadMyPageData(this);
    }

    @Override
    public void loadDataSuccess(MyHomeResponse data) {
        mView.freshMyPage(data);
    }

    @Override
    public void loadDatafailed() {
        // A failed load reaches the view as null, so freshMyPage must accept null.
        mView.freshMyPage(null);
    }

    @Override
    public void asyncLoadMyData() {

    }

}
