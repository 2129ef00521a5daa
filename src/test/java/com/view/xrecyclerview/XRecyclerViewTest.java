/*
 * Drives XRecyclerView inside a Robolectric activity with a small text-row adapter, checking when
 * load-more fires, how grid spans are assigned, and how row positions are shifted past headers.
 * listShowing builds the list with a listener that records each callback in calls, then measures
 * and lays it out by hand at 480 × 800 px. scrollToEnd repeats that layout after a jump to the
 * last position and then reports an idle scroll state, which is the moment the list decides
 * whether to ask for more. The tests then compare the recorded calls or the views found at layout
 * positions.
 */
package com.view.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XRecyclerViewTest {

    private static class Rows extends BaseRecyclerViewAdapter<String, BaseRecyclerViewAdapter.SparseArrayViewHolder> {
        Rows(Activity activity, List<String> list) {
            super(activity, list);
        }

        @Override
        public SparseArrayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            view.setId(android.R.id.text1);
            // A fixed 100 px height puts 8 rows in the 800 px list, so 30 rows reach past the
            // screen while 3 or 4 rows all fit.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new SparseArrayViewHolder(view);
        }

        @Override
        protected void bindDataToItemView(SparseArrayViewHolder holder, int position) {
            holder.setText(android.R.id.text1, getItem(position));
        }
    }

    /**
     * Records the listener callbacks in order; JUnit makes a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private XRecyclerView listShowing(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<String> data = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            data.add("row " + i);
        }
        list.setAdapter(new Rows(activity, data));
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        // Measuring and laying out directly creates and attaches the child views at once, without
        // waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void scrollToEnd(XRecyclerView list) {
        // The layout manager's count includes the refresh header and the load-more footer, so with
        // 30 rows it is 32 and the jump goes to position 31.
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // No real scroll gesture happens, so the idle state is reported by hand to trigger the
        // end-of-list check.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Reaching the end asks once per page; no more after setNoMore(true) until a refresh ends. */
    @Test
    public void loadMoreAsksOncePerPageAndStopsAtNoMore() {
        XRecyclerView list = listShowing(30);

        scrollToEnd(list);
        // The second scroll comes before loadMoreComplete, so the list is still loading and must
        // not ask again.
        scrollToEnd(list);
        assertEquals(List.of("more"), calls);

        list.loadMoreComplete();
        scrollToEnd(list);
        assertEquals(List.of("more", "more"), calls);

        list.setNoMore(true);
        scrollToEnd(list);
        assertEquals(2, calls.size());

        // refresh() fires onRefresh, which is why "refresh" sits before the fourth "more".
        list.refresh();
        list.refreshComplete();
        scrollToEnd(list);
        assertEquals(List.of("more", "more", "refresh", "more"), calls);

        list.setLoadingMoreEnabled(false);
        // With loading more disabled, loadMoreComplete alone must not bring back the load-more
        // request.
        list.loadMoreComplete();
        scrollToEnd(list);
        assertEquals(4, calls.size());
    }

    /** In a grid the headers and the footer take a whole line, rows one span, also after the adapter is set again. */
    @Test
    public void gridRowsTakeOneSpanAfterTheAdapterIsSetAgain() {
        XRecyclerView list = listShowing(4);
        GridLayoutManager grid = new GridLayoutManager(list.getContext(), 2);
        list.setLayoutManager(grid);
        // getOriginalAdapter returns the Rows adapter, so each call wraps it again; setting it
        // twice checks that rewrapping keeps the span lookup right.
        list.setAdapter(list.getOriginalAdapter());
        list.setAdapter(list.getOriginalAdapter());

        // Positions with 4 rows: 0 is the refresh header, 1 to 4 the rows, 5 the footer, so the
        // ends span both columns.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(4));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(5));
    }

    /** Rows sit after the refresh header and the added headers; changes and taps map between the two positions. */
    @Test
    public void rowsFollowTheHeadersAndChangesReachTheRightRow() {
        XRecyclerView list = listShowing(3);
        // With the footer gone the count is refresh header + added header + 3 rows = 5.
        list.setLoadingMoreEnabled(false);
        TextView header = new TextView(list.getContext());
        list.addHeaderView(header);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        Rows rows = (Rows) list.getOriginalAdapter();
        assertEquals(5, list.getLayoutManager().getItemCount());
        // Position 0 is the refresh header and 1 the added header, so row 0 sits at layout
        // position 2.
        assertSame(header, list.getLayoutManager().findViewByPosition(1));
        TextView first = (TextView) list.getLayoutManager().findViewByPosition(2);
        assertEquals("row 0", first.getText().toString());

        final List<Integer> clicked = new ArrayList<>();
        rows.setOnItemClickListener((view, position) -> clicked.add(position));
        rows.mList.set(1, "changed");
        // The adapter notifies position 1 in its own terms; the wrapper has to shift it by the two
        // headers so layout position 3 is rebound.
        rows.notifyItemChanged(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView second = (TextView) list.getLayoutManager().findViewByPosition(3);
        assertEquals("changed", second.getText().toString());
        // The click must report the adapter position 1, not the layout position 3.
        second.performClick();
        assertEquals(List.of(1), clicked);
    }
}
