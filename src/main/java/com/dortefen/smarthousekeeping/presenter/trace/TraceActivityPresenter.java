/*
 * Presents the trace activity: it reads the user's VIP flag, forwards title and pager swaps to the
 * view, and prunes the logged-in user's stored footmark rows once they reach an age limit.
 */
package com.dortefen.smarthousekeeping.presenter.trace;

import android.app.Activity;

import com.db.dao.FootmarkEntity;
import com.db.dao.gen.FootmarkEntityDao;
import com.db.helper.FootmarkDaoOperate;
import com.utils.StringUtil;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.contract.trace.TraceContract;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class TraceActivityPresenter implements TraceContract.APresenter {
    private final Activity mContext;
    private final TraceContract.AView mView;

    public TraceActivityPresenter(Activity ctx, TraceContract.AView v) {
        mContext = ctx;
        mView = v;
    }

    @Override
    public boolean isVip() {
        // The stored flag means VIP only when it equals 1; any other value counts as non-VIP.
        return UserUtils.getIsVip(mContext) == 1;
    }

    @Override
    public void exchangeTitle() {
        mView.showVipTitle();
    }

    @Override
    public void exchangeViewPager() {
        mView.showVipViewPager();
    }

    @Override
    public void deleteNearData() {
        // Loads every footmark row for the logged-in user, then checks each row's age and deletes
        // expired rows one at a time by id.
        WhereCondition condition = FootmarkEntityDao.Properties.BUserId.eq(UserUtils.getUserId(HyApplicationContext.getApplication()));
        List<FootmarkEntity> list = FootmarkDaoOperate.queryByCondition(HyApplicationContext.getApplication(), condition);
        for (FootmarkEntity entity : list) {
            String chatContent = entity.getChatContent();
            long traceTime = Long.parseLong(entity.getTraceTime());
            long currentTime = System.currentTimeMillis();
            // Rows that carry chat content are kept until they are 30 whole days old; rows without
            // it expire after 7.
            if (StringUtil.isNotEmpty(chatContent)) {
                if (diffTime(traceTime, currentTime) >= 30) {
                    WhereCondition whereCondition = FootmarkEntityDao.Properties.Id.eq(entity.getId());
                    FootmarkDaoOperate.deleteByCondition(HyApplicationContext.getApplication(), whereCondition);
                }
            } else {
                if (diffTime(traceTime, currentTime) >= 7) {
                    WhereCondition whereCondition = FootmarkEntityDao.Properties.Id.eq(entity.getId());
                    FootmarkDaoOperate.deleteByCondition(HyApplicationContext.getApplication(), whereCondition);
                }
            }
        }
    }


    private long diffTime(long at, long bt) {
        long diff = bt - at;
        // Integer division by 86,400,000 ms truncates to whole days, so a row 6 days 23 hours old
        // yields 6 and survives the 7-day limit. A trace time later than now gives a value of zero
        // or less, so that row is never deleted.
        long days = diff / (1000 * 60 * 60 * 24);

        return days;
    }
}
