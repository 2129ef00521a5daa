/*
 * Wraps the given adapter in WrapAdapter, which shifts each inner row by offset() and serves the
 * refresh header, added headers and footer itself. mDataObserver forwards the inner adapter's
 * changes to the wrapper at shifted positions and keeps the empty view in step. Pull-to-refresh
 * runs through onTouchEvent and RefreshHeader, whose layout height is the visible part of the
 * pull; load-more runs through onScrollStateChanged and FooterView. Both paths share the header
 * state and the isLoadingData and isNoMore flags: no load-more starts while a refresh runs, and no
 * pull starts during one. Callers end each request with refreshComplete, loadMoreComplete or
 * setNoMore.
 */
package com.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. The adapter it is given is wrapped: row 0 is
 * the refresh header (zero height unless pulled or refreshing), then the views of
 * {@link #addHeaderView}, then the adapter's rows, then, while load-more is on, the footer.
 * Scrolling to the end asks the {@link LoadingListener} for more, once, until
 * {@link #loadMoreComplete()} or {@link #setNoMore(boolean)}; after setNoMore(true) it asks no more
 * until {@link #refreshComplete()} or setNoMore(false).
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Refresh header states in order; the code compares them with < and >=, so STATE_REFRESHING
     * and above count as busy.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    /**
     * Footer states; any value other than FOOT_LOADING and FOOT_NOMORE hides the footer.
     */
    static final int FOOT_LOADING = 0;
    static final int FOOT_COMPLETE = 1;
    static final int FOOT_NOMORE = 2;

    /**
     * View types of the rows the wrapper serves itself; header i gets TYPE_HEADER_BASE + i, e.g.
     * 10003 for the second header.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    /**
     * Finger travel is divided by this, so a 100 px pull opens 50 px of header.
     */
    private static final float DRAG_RATE = 2f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final RefreshHeader mRefreshHeader;
    private final FooterView mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private View mEmptyView;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    /**
     * -1 means no touch position is held, so the next event records one before any delta is taken.
     */
    private float mLastY = -1;

    /**
     * Inner positions are shifted by offset(); e.g. with two added headers, an insert at inner
     * position 0 is announced at wrapper position 3. Changes that alter the count also show or
     * hide the empty view.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + offset(), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + offset(), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + offset(), toPosition + offset());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mFootView = new FooterView(context);
        // The footer starts hidden, but its row is still counted while load-more is on.
        mFootView.setVisibility(GONE);
    }

    /**
     * Rows ahead of the inner adapter's first row: the refresh header plus each added header.
     */
    private int offset() {
        return 1 + mHeaderViews.size();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            // A full notify, because every inner row's wrapper position moves down by one.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning load-more off hides the footer and drops its row from the count, which is why
        // the whole wrapper is notified.
        if (!enabled) {
            mFootView.setState(FOOT_COMPLETE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    /** The footer's texts while loading and once there is no more. */
    public void setFootViewText(String loading, String noMore) {
        mFootView.loadingText = loading;
        mFootView.noMoreText = noMore;
        // Reapplying the current state puts the new texts on screen at once.
        mFootView.setState(mFootView.state);
    }

    protected void setFootViewMargin(int topBottomDp) {
        int px = dp(topBottomDp);
        mFootView.setPadding(0, px, 0, px);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /** STATE_NORMAL, STATE_RELEASE_TO_REFRESH, STATE_REFRESHING or STATE_DONE. */
    public int getRefreshState() {
        return mRefreshHeader.state;
    }

    public boolean isLoadingData() {
        return isLoadingData;
    }

    public boolean isNoMore() {
        return isNoMore;
    }

    /** Shows the refresh header and asks the listener to refresh, when pull-to-refresh is on. */
    public void refresh() {
        // Unlike a pull, this opens the header at full height at once and calls onRefresh even
        // when the list is not at the top.
        if (pullRefreshEnabled && mLoadingListener != null) {
            mRefreshHeader.setState(STATE_REFRESHING);
            mRefreshHeader.setVisibleHeight(mRefreshHeader.fullHeight);
            mLoadingListener.onRefresh();
        }
    }

    /**
     * Hides the header, ends at STATE_NORMAL and clears no-more, so load-more is allowed again
     * after a refresh.
     */
    public void refreshComplete() {
        mRefreshHeader.setState(STATE_DONE);
        mRefreshHeader.setVisibleHeight(0);
        mRefreshHeader.setState(STATE_NORMAL);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        // Clears the in-flight flag that blocks further onLoadMore calls, and the footer hides.
        isLoadingData = false;
        mFootView.setState(FOOT_COMPLETE);
    }

    /**
     * true keeps the footer showing the no-more text and stops load-more until setNoMore(false) or
     * refreshComplete; either value clears the in-flight flag.
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.setState(noMore ? FOOT_NOMORE : FOOT_COMPLETE);
    }

    public void reset() {
        // Ends in every idle state: no load in flight, no-more cleared, footer hidden, header
        // hidden at STATE_NORMAL.
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the previous inner adapter, so its changes no longer reach a wrapper
        // that is gone.
        Adapter old = mWrapAdapter == null ? null : mWrapAdapter.adapter;
        if (old != null) {
            old.unregisterAdapterDataObserver(mDataObserver);
        }
        // A null adapter leaves no wrapper; each adapter set gets a new one.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        updateEmptyView();
    }

    /** The adapter that was given, not the wrapper that {@link #getAdapter()} returns. */
    public Adapter getOriginalAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        Adapter adapter = getOriginalAdapter();
        // Only the inner adapter's rows count, so added headers do not hide the empty view; while
        // empty, the list itself is hidden, headers and refresh header included.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more starts only when scrolling stops, with a listener set, nothing in flight,
        // load-more on, no-more off and no refresh running.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || mRefreshHeader.state >= STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch; any other
        // layout manager never loads more.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest is used; e.g.
            // spans ending at 7 and 9 give 9.
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = into[0];
            for (int value : into) {
                lastVisible = Math.max(lastVisible, value);
            }
        } else {
            return;
        }
        // The last visible row must be the last wrapper row (the footer while load-more is on),
        // and there must be more rows than attached children. E.g. 9 rows, 6 attached and last
        // visible 8 asks for more, while a list whose rows all fit never does.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // Set before the call, so another idle event during the load does not ask again.
            isLoadingData = true;
            mFootView.setState(FOOT_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private boolean isOnTop() {
        // The refresh header row must be attached and the list unable to scroll further up;
        // otherwise a downward drag is ordinary scrolling.
        return mRefreshHeader.getParent() != null && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down event may not arrive here, e.g. when a child takes it, so the first event seen
        // starts the tracking.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A pull needs pull-to-refresh on, a listener, the top of the list and no refresh
                // running.
                if (pullRefreshEnabled && mLoadingListener != null && isOnTop()
                        && mRefreshHeader.state < STATE_REFRESHING) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header shows, the move is kept from the list so the content does
                    // not scroll; moving back up shrinks the header to 0 first.
                    if (mRefreshHeader.visibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture: tracking resets and,
                // at the top with no refresh running, the header either starts a refresh or
                // closes.
                mLastY = -1;
                if (pullRefreshEnabled && isOnTop() && mRefreshHeader.state < STATE_REFRESHING) {
                    // The header already shows the refreshing state at full height, so only the
                    // listener is told.
                    if (mRefreshHeader.releaseAction() && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The pull-to-refresh header: its height follows the pull; past full height a release refreshes. */
    private class RefreshHeader extends LinearLayout {
        /**
         * Compared by order, so any state below STATE_REFRESHING lets a pull or release change it.
         */
        int state = STATE_NORMAL;
        final int fullHeight;
        private final TextView text;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // 50 dp in px; pulling past it arms a refresh, and a running refresh holds the header
            // at this height.
            fullHeight = dp(50);
            ProgressBar progress = new ProgressBar(context);
            addView(progress, new LayoutParams(dp(20), dp(20)));
            text = new TextView(context);
            text.setPadding(dp(8), 0, 0, 0);
            addView(text);
            // The header starts at height 0; its layout height is what visibleHeight reports and
            // setVisibleHeight changes.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setState(int newState) {
            state = newState;
            switch (newState) {
                case STATE_RELEASE_TO_REFRESH:
                    text.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    text.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    text.setText("刷新完成");
                    break;
                default:
                    text.setText("下拉刷新");
                    break;
            }
        }

        int visibleHeight() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            return lp == null ? 0 : lp.height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Heights below 0 clamp to 0, so pushing back up closes the header without going
            // negative.
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            // The header opens only with a downward move; once open, moves either way resize it.
            if (visibleHeight() > 0 || delta > 0) {
                setVisibleHeight(visibleHeight() + (int) delta);
                // While no refresh runs, the state tracks the height: at density 2 the full height
                // is 100 px, so a 101 px header is STATE_RELEASE_TO_REFRESH and 100 px is
                // STATE_NORMAL.
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    setState(visibleHeight() > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** True when the release starts a refresh. */
        boolean releaseAction() {
            boolean refreshing = false;
            // At density 1 a 60 px header beats the 50 px full height, so the state becomes
            // refreshing and the header settles at 50; at 40 px it closes to 0 with no refresh.
            if (visibleHeight() > fullHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                refreshing = true;
            }
            setVisibleHeight(state == STATE_REFRESHING ? fullHeight : 0);
            return refreshing;
        }
    }

    /** The load-more footer: gone while idle, a text while loading and once there is no more. */
    private class FooterView extends LinearLayout {
        /**
         * Starts at FOOT_COMPLETE, the hidden state; setFootViewText can replace the two texts
         * below.
         */
        int state = FOOT_COMPLETE;
        String loadingText = "正在加载...";
        String noMoreText = "没有更多了";
        private final ProgressBar progress;
        private final TextView text;

        FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setPadding(0, dp(10), 0, dp(10));
            progress = new ProgressBar(context);
            addView(progress, new LayoutParams(dp(20), dp(20)));
            text = new TextView(context);
            text.setPadding(dp(8), 0, 0, 0);
            addView(text);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void setState(int newState) {
            state = newState;
            switch (newState) {
                case FOOT_LOADING:
                    progress.setVisibility(VISIBLE);
                    text.setText(loadingText);
                    setVisibility(VISIBLE);
                    break;
                case FOOT_NOMORE:
                    progress.setVisibility(GONE);
                    text.setText(noMoreText);
                    setVisibility(VISIBLE);
                    break;
                // FOOT_COMPLETE and any other value hide the whole footer, leaving the progress
                // bar's own visibility as it was.
                default:
                    setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * Holder for the refresh header, added headers and footer; the wrapper checks for this class
     * to keep these rows out of the inner adapter's callbacks.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Reserved rows are created from the fixed views and never bound; every other row goes to the
     * inner adapter at position - offset().
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;
        GridLayoutManager.SpanSizeLookup spanSizeLookup, innerSpanSizeLookup;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isRefreshHeader(int position) {
            return position == 0;
        }

        boolean isHeader(int position) {
            return position >= 1 && position < offset();
        }

        boolean isFooter(int position) {
            // The footer is the last row only while load-more is on; otherwise the last row
            // belongs to the inner adapter.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        boolean isReserved(int position) {
            return isRefreshHeader(position) || isHeader(position) || isFooter(position);
        }

        @Override
        public int getItemCount() {
            // E.g. two headers, five inner rows, load-more on: 3 + 5 + 1 = 9 rows, with inner rows
            // at 3..7 and the footer at 8.
            return offset() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isHeader(position)) {
                // Each header gets its own type, so a recycled holder never shows another header's
                // view.
                return TYPE_HEADER_BASE + position - 1;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            int adjusted = position - offset();
            // Reserved rows, and positions past the inner rows, get -1.
            if (!isReserved(position) && adjusted < adapter.getItemCount()) {
                return adapter.getItemId(adjusted);
            }
            return -1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            // A type in the header range returns the added view itself, one holder per header;
            // every other type goes to the inner adapter.
            int header = viewType - TYPE_HEADER_BASE;
            if (header >= 0 && header < mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(header));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isReserved(position)) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isReserved(position)) {
                adapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                // The grid's current lookup is kept so inner rows keep their own spans and so it
                // can be put back on detach.
                final GridLayoutManager.SpanSizeLookup inner = innerSpanSizeLookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Reserved rows span the whole grid: with 3 spans the refresh header and
                        // footer each take 3, while with two headers row 4 asks the inner lookup
                        // about position 1.
                        return isReserved(position) ? grid.getSpanCount() : inner.getSpanSize(position - offset());
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // The grid gets its own lookup back, so that the next adapter's wrapper does not wrap this one.
            LayoutManager manager = recyclerView.getLayoutManager();
            // Put back only while the grid still holds this wrapper's lookup, so a lookup set
            // since then stays in place.
            if (manager instanceof GridLayoutManager && ((GridLayoutManager) manager).getSpanSizeLookup() == spanSizeLookup) {
                ((GridLayoutManager) manager).setSpanSizeLookup(innerSpanSizeLookup);
            }
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the reserved rows are made full width, matching the grid case.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isReserved(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // Header and footer holders never reach the inner adapter, which did not create them.
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
