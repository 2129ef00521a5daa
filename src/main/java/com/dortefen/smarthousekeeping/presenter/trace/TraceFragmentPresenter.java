/*
 * Drives the trace list fragment for one trace type at a time, which setTraceType chooses.
 * getTraceData asks TraceModel for remote footmarks starting from a stored last id. onSuccess
 * upserts them into the local footmark table, keyed by user pair and type, saves the new last id,
 * and then merges recent chat messages into the matching rows. getLocalData reads stored rows back
 * a page at a time, and the view is told to redraw after each merge.
 */
package com.dortefen.smarthousekeeping.presenter.trace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.db.dao.FootmarkEntity;
import com.db.dao.gen.FootmarkEntityDao;
import com.db.helper.FootmarkDaoOperate;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.FootmarkResponse;
import com.dortefen.smarthousekeeping.contract.trace.TraceContract;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.model.trace.TraceModel;
import com.dortefen.smarthousekeeping.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

public class TraceFragmentPresenter implements TraceContract.FPresenter {
    private final Fragment mContext;
    private final TraceContract.FView mView;
    private final TraceModel mModel;
    /**
     * Selects the notice, the request code and the last-id preference. It stays 0 until
     * setTraceType is called, so it should be set before getTraceData or onSuccess run.
     */
    private int traceType;
    /**
     * Latest conversations, replaced as a whole by setRecentTalks and read by insertChat to update
     * matching rows.
     */
    private final List<TalkWrapper> mTalks = new ArrayList<>();
    private final Map<String, String> chatMap = new HashMap<>();

    public TraceFragmentPresenter(Fragment ctx, TraceContract.FView view) {
        mContext = ctx;
        mView = view;
        mModel = new TraceModel(ctx, this);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_trace_layout, container, false);
        return view;
    }

    @Override
    public boolean isVip() {
        return UserUtils.getIsVip(mContext.getActivity()) == 1;
    }

    @Override
    public void exchangeNotice() {
        int traceType = getTraceType();
        // Only types 0 and 1 have a notice; any other value leaves the view unchanged.
        switch (traceType) {
            case 0:
                mView.showNoneVipNotice();
                break;
            case 1:
                mView.showVipNotice();
                break;
        }
    }

    @Override
    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    public int getTraceType() {
        return traceType;
    }

    @Override
    public ArrayList<FootmarkEntity> getLocalData(int traceType, int offset, int limit) {
        // Returns up to limit rows from offset that match the current user, status 0 and the type
        // passed in, not the field's type.
        WhereCondition bUserIdCondition = FootmarkEntityDao.Properties.BUserId.eq(UserUtils.getUserId(HyApplicationContext.getApplication()));
        WhereCondition statusCondition = FootmarkEntityDao.Properties.Status.eq(0);
        WhereCondition traceTypeCondition = FootmarkEntityDao.Properties.TraceType.eq(traceType);
        ArrayList<FootmarkEntity> list = FootmarkDaoOperate.queryByCondition(HyApplicationContext.getApplication(), offset, limit, traceTypeCondition, bUserIdCondition, statusCondition);
        return list;
    }

    @Override
    public void getTraceData() {
        int traceType = getTraceType();
        switch (traceType) {
            case 0:
                // Type 0 sends 0 + 10 = 10 with the value from getLastFoodId; type 1 sends 1 + 19
                // = 20 with the value from getLastFreeId; other types send no request.
                mModel.loadTraceData(traceType + 10, UserUtils.getLastFoodId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication())));
                break;
            case 1:
                mModel.loadTraceData(traceType + 19, UserUtils.getLastFreeId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication())));
                break;

        }

    }

    @Override
    public void onSuccess(FootmarkResponse response) {
        // refreshComplete runs at the end whether or not data arrived, so the view's refresh
        // indicator stops on every successful reply.
        if (response.getData() != null) {
            List<FootmarkEntity> tempFootmarkList = response.getData();
            if (tempFootmarkList != null && tempFootmarkList.size() > 0) {
                insertRemoteData(tempFootmarkList);
                int traceType = getTraceType();
                switch (traceType) {
                    case 0:
                        // The id of the first returned entry becomes the starting point for the
                        // next request of this type.
                        UserUtils.setLastFoodId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication()), tempFootmarkList.get(0).getId());
                        break;
                    case 1:
                        UserUtils.setLastFreeId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication()), tempFootmarkList.get(0).getId());
                        break;

                }
                insertChat();
                mView.notifyTraceChanged();
            }
        }
        mView.refreshComplete();
    }

    @Override
    public void setRecentTalks(List<TalkWrapper> talks) {
        if (mTalks != null) {
            mTalks.clear();
            mTalks.addAll(talks);
        }
        insertChat();
    }

    private void insertRemoteData(List<FootmarkEntity> tempFootmarkList) {
        // Walks the response from last to first, so when two entries share a key, the one nearer
        // the front is written last and its values stay.
        for (int i = tempFootmarkList.size() - 1; i >= 0; i--) {
            FootmarkEntity remoteEntity = tempFootmarkList.get(i);
            FootmarkEntity localEntity = new FootmarkEntity();
            localEntity.setId(remoteEntity.getId());
            localEntity.setCateId(remoteEntity.getCateId());
            localEntity.setStatus((byte) 0);
            localEntity.setTraceTime(remoteEntity.getTraceTime());
            localEntity.setbUserId(remoteEntity.getbUserId());
            localEntity.setCityId(remoteEntity.getCityId());
            localEntity.setcUserId(remoteEntity.getcUserId());
            localEntity.setcUserName(remoteEntity.getcUserName());
            localEntity.setFaceUrl(remoteEntity.getFaceUrl());
            localEntity.setInvatation(remoteEntity.getInvatation());
            localEntity.setTraceType(getTraceType());
            // The key has the form bUserId_cUserId_type; for example, user 5 and contact 9 at type
            // 1 give "5_9_1". It is used to find an existing row for the same pair and type.
            String index = remoteEntity.getbUserId() + "_"
                    + remoteEntity.getcUserId() + "_" + getTraceType();
            localEntity.setIndex_b_c_trace(index);
            try {
                // New rows get isDeleted 0 only when DateUtils matches the trace time to the
                // current day, and 1 otherwise. If parsing throws, the flag is left unset.
                if (DateUtils.isTwoStringDayEquals(System.currentTimeMillis(), Long.parseLong(localEntity.getTraceTime()))) {
                    localEntity.setIsDeleted((byte) 0);
                } else {
                    localEntity.setIsDeleted((byte) 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            localEntity.setUnreadCount(0);
            WhereCondition whereCondition = FootmarkEntityDao.Properties.Index_b_c_trace.eq(index);
            List<FootmarkEntity> localList = FootmarkDaoOperate.queryByCondition(HyApplicationContext.getApplication(), whereCondition);
            // With no row for this key, the new copy is inserted. Otherwise the last matching row
            // is updated in place; it keeps its status, unread count and chat content and is
            // unmarked as deleted.
            if (localList == null || localList.size() == 0) {
                FootmarkDaoOperate.insert(HyApplicationContext.getApplication(), localEntity);
            } else {
                FootmarkEntity localEntry = localList.get(localList.size() - 1);
                localEntry.setId(remoteEntity.getId());
                localEntry.setCateId(remoteEntity.getCateId());
                localEntry.setTraceTime(remoteEntity.getTraceTime());
                localEntry.setbUserId(remoteEntity.getbUserId());
                localEntry.setCityId(remoteEntity.getCityId());
                localEntry.setcUserName(remoteEntity.getcUserName());
                localEntry.setFaceUrl(remoteEntity.getFaceUrl());
                localEntry.setInvatation(remoteEntity.getInvatation());
                localEntry.setIsDeleted((byte) 0);
                FootmarkDaoOperate.updateData(HyApplicationContext.getApplication(), localEntry);
            }

        }

    }

    private void insertChat() {
        if (mTalks != null && mTalks.size() > 0) {
            for (TalkWrapper wrapper : mTalks) {
                // Talks with no last message have nothing to merge.
                if (wrapper.getLastMessage() == null) {
                    continue;
                }
                String bUserId = UserUtils.getUserId(HyApplicationContext.getApplication());
                String cUserId = wrapper.getmTalkOtherUserId();
                WhereCondition indexCondition = FootmarkEntityDao.Properties.Index_b_c_trace.eq(bUserId + "_" + cUserId + "_" + getTraceType());
                // Skips rows whose trace time already equals this message's time, so a message
                // that was already merged is not counted as unread again.
                WhereCondition timeCondition = FootmarkEntityDao.Properties.TraceTime.notEq(wrapper.getLastMessage().mMsgUpdateTime);
                List<FootmarkEntity> list = FootmarkDaoOperate.queryByCondition(HyApplicationContext.getApplication(), indexCondition, timeCondition);
                if (list != null && list.size() > 0) {
                    FootmarkEntity entity = list.get(list.size() - 1);
                    entity.setChatContent(wrapper.getLastMessage().getMsgContent() == null ? "" : wrapper.getLastMessage().getMsgContent().getPlainText());
                    try {
                        // Time only moves forward: a row at 1000 with a message at 2000 becomes
                        // 2000, and it gains one unread only when the sender is not the logged-in
                        // user.
                        if (Long.parseLong(entity.getTraceTime()) < Long.parseLong("" + wrapper.getLastMessage().mMsgUpdateTime)) {
                            entity.setTraceTime(wrapper.getLastMessage().mMsgUpdateTime + "");
                            if (!wrapper.getLastMessage().mSenderInfo.mUserId.equals(bUserId)) {
                                entity.setUnreadCount(entity.getUnreadCount() + 1);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The row is saved even when only the chat text changed or parsing failed.
                    FootmarkDaoOperate.updateData(HyApplicationContext.getApplication(), entity);
                }


            }
        }
        // This runs even when there are no talks, so onSuccess notifies the view twice.
        mView.notifyTraceChanged();
    }

    @Override
    public void onFailued(String msg) {
        // A failure only shows the message as a toast.
        mView.showToast(msg);
    }
}
