/*
 * Declares the MVP contract for the trace screens as two presenter/view pairs, FPresenter with
 * FView and APresenter with AView. Each presenter offers load or switch methods plus isVip, and
 * each view offers refresh or vip/non-vip display callbacks for its presenter to call.
 */
package com.dortefen.smarthousekeeping.contract.trace;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.db.dao.FootmarkEntity;
import com.dortefen.smarthousekeeping.bean.FootmarkResponse;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;

import java.util.ArrayList;
import java.util.List;

public interface TraceContract {
    /**
     * TRACE_LOCAL (0) and TRACE_FREE (1) are the two trace-type values the contract declares; they
     * are plain ints, so nothing here restricts which numbers callers pass.
     */
    public static final int TRACE_LOCAL =
            0;
    public static final int TRACE_FREE =
            1;

    public interface FPresenter extends IMvpBasePresenter {
        void getTraceData();

        void onSuccess(FootmarkResponse footmarkBean);

        void onFailued(String failued);

        void setTraceType(int traceType);

        boolean isVip();

        ArrayList<FootmarkEntity> getLocalData(int type,int page,int num);

        void exchangeNotice();

        void setRecentTalks(List<TalkWrapper> recentTalks);
    }

    public interface FView extends IMvpBaseView {

        void notifyTraceChanged();

        void refreshComplete();

        void showNoneVipNotice();

        void showVipNotice();
    }

    public interface APresenter extends IMvpBasePresenter{
        boolean isVip();
        void exchangeTitle();
        void exchangeViewPager();
        void deleteNearData();

    }

    public interface AView extends IMvpBaseView{
        void showVipTitle();
        void showNoneVipTitle();
        void showVipViewPager();
        void showNoneVipViewPager();
    }
}
