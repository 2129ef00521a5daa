package com.dortefen.smarthousekeeping.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.MvpBaseFragment;
import com.db.dao.FootmarkEntity;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.contract.trace.TraceContract;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RefreshFootmarkEvent;
import com.dortefen.smarthousekeeping.presenter.trace.TraceFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客列表 of one trace type (0 本店访客, 1 免费商机): the stored footmarks, page by page; pulling
 * down asks the server for new ones, which the presenter merges into the store.
 */
public class TraceFragment extends MvpBaseFragment<TraceFragmentPresenter> implements TraceContract.FView {
    private static final String TRACE_TYPE = "traceType";
    private static final int PAGE_SIZE = 20;

    private XRecyclerView mList;
    private TextView mNotice;
    private final List<FootmarkEntity> mData = new ArrayList<>();
    private final FootmarkAdapter mAdapter = new FootmarkAdapter();

    public static TraceFragment getInstance(int traceType) {
        TraceFragment fragment = new TraceFragment();
        Bundle args = new Bundle();
        args.putInt(TRACE_TYPE, traceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TraceFragmentPresenter initPresenter() {
        TraceFragmentPresenter presenter = new TraceFragmentPresenter(this, this);
        presenter.setTraceType(getArguments() == null ? TraceContract.TRACE_LOCAL : getArguments().getInt(TRACE_TYPE));
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = mPresenter.createView(inflater, container, savedInstanceState);
        mNotice = mRootView.findViewById(R.id.tv_trace_notice);
        mList = mRootView.findViewById(R.id.rv_trace_list);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setLoadingMoreEnabled(true);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getTraceData();
            }

            @Override
            public void onLoadMore() {
                List<FootmarkEntity> more = mPresenter.getLocalData(mPresenter.getTraceType(), mData.size(), PAGE_SIZE);
                mData.addAll(more);
                mAdapter.notifyDataSetChanged();
                mList.loadMoreComplete();
                mList.setNoMore(more.size() < PAGE_SIZE);
            }
        });
        mList.setAdapter(mAdapter);
        mPresenter.exchangeNotice();
        reload();
        mPresenter.getTraceData();
        return mRootView;
    }

    /** Shows the first page of the store again. */
    private void reload() {
        mData.clear();
        mData.addAll(mPresenter.getLocalData(mPresenter.getTraceType(), 0, PAGE_SIZE));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyTraceChanged() {
        if (mList != null) {
            reload();
        }
    }

    @Override
    public void refreshComplete() {
        if (mList != null) {
            mList.refreshComplete();
        }
    }

    @Override
    public void showNoneVipNotice() {
        mNotice.setText(R.string.trace_notice_local);
    }

    @Override
    public void showVipNotice() {
        mNotice.setText(R.string.trace_notice_free);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTraceListChanged(RecentTalksEvent event) {
        if (event != null && event.getTalks() != null) {
            mPresenter.setRecentTalks(event.getTalks());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFootmarkByDelete(FootmarkEntity deleted) {
        notifyTraceChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFootmarkByRefresh(RefreshFootmarkEvent event) {
        mPresenter.getTraceData();
    }

    private class FootmarkAdapter extends RecyclerView.Adapter<FootmarkHolder> {
        @Override
        public FootmarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FootmarkHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(FootmarkHolder holder, int position) {
            FootmarkEntity footmark = mData.get(position);
            String name = footmark.getcUserName();
            if (footmark.getUnreadCount() > 0) {
                name = name + " (" + footmark.getUnreadCount() + ")";
            }
            holder.name.setText(name);
            holder.content.setText(TextUtils.isEmpty(footmark.getChatContent()) ? footmark.getInvatation() : footmark.getChatContent());
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class FootmarkHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;

        FootmarkHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            content = itemView.findViewById(android.R.id.text2);
        }
    }
}
