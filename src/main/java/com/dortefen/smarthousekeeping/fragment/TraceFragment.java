/*
 * Builds its presenter with the tab's trace type from the arguments, lets the presenter inflate
 * the root view, wires the list, then runs initData: a notice request, a first fill from the local
 * store, a server fetch and a request for recent talks. notifyTraceChanged refills mData with at
 * most PAGE_SIZE stored footmarks of this type. It runs after each finished fetch and when a
 * footmark of this tab is posted on the bus. The inner adapter reads mData by position, so the two
 * must change together.
 */
package com.dortefen.smarthousekeeping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.MvpBaseFragment;
import com.db.dao.FootmarkEntity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.contract.trace.TraceContract;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RefreshFootmarkEvent;
import com.dortefen.smarthousekeeping.hychat.logic.HyTalkLogic;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.presenter.trace.TraceFragmentPresenter;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the footmark screen (Trace): TRACE_LOCAL (本店访客) or TRACE_FREE (免费商机). It lists the
 * footmarks stored for the tab, fetches new ones from the server into the store, and shows each
 * visitor's last chat message and unread count as the talks change.
 */
public class TraceFragment extends MvpBaseFragment<TraceFragmentPresenter> implements TraceContract.FView {
    /**
     * Rows are read from offset 0, so at most 100 footmarks are shown and any beyond that cannot
     * be reached from this list.
     */
    private static final int PAGE_SIZE = 100;

    private RecyclerView mList;
    private TextView mNotice;
    private View mEmpty;
    private final List<FootmarkEntity> mData = new ArrayList<>();
    /**
     * A non-static inner class: it reads mData and calls the fragment's startActivity, so it lives
     * and dies with the fragment.
     */
    private final FootmarkAdapter mAdapter = new FootmarkAdapter();

    public static TraceFragment getInstance(int traceType) {
        Bundle args = new Bundle();
        args.putInt("traceType", traceType);
        TraceFragment fragment = new TraceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TraceFragmentPresenter initPresenter() {
        TraceFragmentPresenter presenter = new TraceFragmentPresenter(this, this);
        // With no arguments, the tab falls back to TRACE_LOCAL.
        presenter.setTraceType(getArguments() == null ? TraceContract.TRACE_LOCAL : getArguments().getInt("traceType"));
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter inflates the root, and it must sit in mRootView before initView runs,
        // because initView looks every view up inside it.
        mRootView = mPresenter.createView(inflater, container, savedInstanceState);
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void initView() {
        mList = mRootView.findViewById(R.id.rv_trace);
        mNotice = mRootView.findViewById(R.id.tv_trace_notice);
        mEmpty = mRootView.findViewById(R.id.ll_footmark_empty);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.exchangeNotice();
        // The store is read before the fetch starts, so stored rows show at once; the fetch's
        // result appears when refreshComplete rereads the store.
        notifyTraceChanged();
        mPresenter.getTraceData();
        // Asks the chat logic for recent talks; the reply comes back as a RecentTalksEvent to
        // onTraceListChanged.
        HyTalkLogic.getInstance().getRecentTalks();
    }

    @Override
    public void notifyTraceChanged() {
        // mList is null until initView has run, so a callback or event that arrives earlier does
        // nothing.
        if (mList == null) {
            return;
        }
        mData.clear();
        // Replaces rather than appends: each call shows the first PAGE_SIZE rows of this tab's
        // trace type.
        mData.addAll(mPresenter.getLocalData(mPresenter.getTraceType(), 0, PAGE_SIZE));
        mAdapter.notifyDataSetChanged();
        // Follows the count just read: 0 rows shows the empty view, and 1 or more hides it.
        mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshComplete() {
        // A finished fetch only rereads the store, so server data shows only through what the
        // presenter saved there.
        notifyTraceChanged();
    }

    @Override
    public void showNoneVipNotice() {
        mNotice.setText("开通会员，查看更多访客");
        mNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVipNotice() {
        mNotice.setText("免费商机每日更新");
        mNotice.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTraceListChanged(RecentTalksEvent event) {
        if (event != null && event.getTalks() != null) {
            // The talks are handed to the presenter; this method redraws nothing itself.
            mPresenter.setRecentTalks(event.getTalks());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFootmarkByDelete(FootmarkEntity entity) {
        // Every tab receives the posted footmark; the type check keeps, for example, a TRACE_LOCAL
        // tab from rereading for a TRACE_FREE footmark.
        if (entity != null && entity.getTraceType() == mPresenter.getTraceType()) {
            notifyTraceChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFootmarkByRefresh(RefreshFootmarkEvent event) {
        // Fetches from the server again, rather than just rereading the store.
        mPresenter.getTraceData();
    }

    private class FootmarkAdapter extends RecyclerView.Adapter<FootmarkAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trace_footmark, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // position indexes mData directly, so mData may change only together with a
            // notifyDataSetChanged call.
            final FootmarkEntity entity = mData.get(position);
            holder.name.setText(entity.getcUserName());
            holder.invitation.setText(entity.getInvatation());
            holder.content.setText(entity.getChatContent() == null ? "" : entity.getChatContent());
            String time = "";
            // parseLong throws NumberFormatException on a null or non-numeric traceTime, so such a
            // row shows a blank time instead of failing the bind.
            try {
                time = DateUtils.messageTimeFormat(Long.parseLong(entity.getTraceTime()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.time.setText(time);
            // The badge is hidden at 0 or below, but its text is set either way, so a reused
            // holder never keeps an old count.
            holder.unread.setVisibility(entity.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(String.valueOf(entity.getUnreadCount()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Opens the chat screen built by HyUiUtil for this row's cUserId, after
                    // reporting the click to WmdaAgent.
                    startActivity(HyUiUtil.createToChatActivity(v.getContext(), 2, entity.getcUserId(), 2));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView invitation;
            final TextView content;
            final TextView time;
            final TextView unread;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_trace_name);
                invitation = itemView.findViewById(R.id.tv_trace_invitation);
                content = itemView.findViewById(R.id.tv_trace_content);
                time = itemView.findViewById(R.id.tv_trace_time);
                unread = itemView.findViewById(R.id.tv_trace_unread);
            }
        }
    }
}
