/*
 * Builds order rows by hand into a plain LinearLayout rather than a recycling list. getInstance
 * packs the tab index, the first page and the options into the arguments; onCreateView draws that
 * page and subscribes to the event bus until onDestroyView. Each redraw goes through showList,
 * which reads the options again from the arguments.
 */
package com.ralbevex.tripartitesaas.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.bean.home.TSBDTodoOrderCardTodoListBean.BDTodoOrderCardTodoListDTO.DataDTO;
import com.ralbevex.tripartitesaas.bean.home.TSBDTodoOrderCardTodoListBean.BDTodoOrderCardTodoListDTO.OptionsDTO;
import com.ralbevex.tripartitesaas.utils.SRouterUtils;
import com.ralbevex.tripartitesaas.utils.TSDBRefreshListEventAction;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the backlog card: the orders waiting, each with the tab's action button, which opens
 * the order's page. New orders for this tab arrive as TSDBRefreshListEventAction.
 */
public class TSShopOwnerBacklogListFragment extends Fragment {

    private static final String INDEX = "index";
    private static final String DATA = "data";
    private static final String OPTIONS = "options";

    private LinearLayout mList;
    private List<DataDTO> mData = new ArrayList<>();

    /**
     * Lists are copied into ArrayList, which is Serializable where List is not, and null becomes
     * an empty list, so showList never iterates null and later changes to the callers' lists stay
     * out of the arguments.
     */
    public static TSShopOwnerBacklogListFragment getInstance(int index, List<DataDTO> data, List<OptionsDTO> options) {
        TSShopOwnerBacklogListFragment fragment = new TSShopOwnerBacklogListFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putSerializable(DATA, data == null ? new ArrayList<DataDTO>() : new ArrayList<>(data));
        args.putSerializable(OPTIONS, options == null ? new ArrayList<OptionsDTO>() : new ArrayList<>(options));
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = (LinearLayout) inflater.inflate(R.layout.ts_fragment_backlog_list, container, false);
        Serializable data = getArguments().getSerializable(DATA);
        // Read from the arguments each time the view is made, so a recreated view shows the first
        // page again, not the orders last received by event.
        mData = (List<DataDTO>) data;
        showList();
        // Paired with unregister in onDestroyView, so onEvent never draws into a detached mList.
        EventBus.getDefault().register(this);
        return mList;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TSDBRefreshListEventAction event) {
        // Events for another tab, or with no list, leave the rows as they are; an empty list still
        // passes and clears them.
        if (event.getIndex() != getArguments().getInt(INDEX) || event.getData() == null) {
            return;
        }
        // The new list replaces the shown one rather than being added to it.
        mData = event.getData();
        showList();
    }

    @SuppressWarnings("unchecked")
    private void showList() {
        // Clears the previous rows so a redraw does not stack them.
        mList.removeAllViews();
        List<OptionsDTO> options = (List<OptionsDTO>) getArguments().getSerializable(OPTIONS);
        // Only the first option counts: options [Call, Skip] label every button Call, and an empty
        // list gives null, which hides the button.
        String action = options.isEmpty() ? null : options.get(0).getTitle();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final DataDTO item : mData) {
            View row = inflater.inflate(R.layout.item_ts_backlog, mList, false);
            ((TextView) row.findViewById(R.id.tv_ts_backlog_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.tv_ts_backlog_content)).setText(item.getContent());
            TextView button = row.findViewById(R.id.tv_ts_backlog_action);
            button.setVisibility(action == null ? View.GONE : View.VISIBLE);
            button.setText(action);
            // item is final, so each listener opens its own row's url.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the click to WmdaAgent before opening the page.
                    WmdaAgent.onViewClick(v);
                    SRouterUtils.openWebPage(getContext(), item.getUrl());
                }
            });
            mList.addView(row);
        }
    }
}
