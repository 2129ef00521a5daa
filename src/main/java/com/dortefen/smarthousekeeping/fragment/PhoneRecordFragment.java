/*
 * Shows one PhoneRecord type's call records in a pull-to-refresh list. newInstance stores the
 * type, onCreate reads it and creates the presenter, onCreateView builds the list and its adapter
 * over the shared records list, and onViewCreated registers for refresh events and starts the
 * first load. Each load asks the presenter for the type's list with the same fixed arguments, and
 * the view callbacks replace the records and end the refresh spinner.
 */
package com.dortefen.smarthousekeeping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.utils.ToastUtils;
import com.utils.eventbus.PhoneRecordRefreshEvent;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.conversation.PhoneRecordAdapter;
import com.dortefen.smarthousekeeping.bean.conversation.PhoneBean;
import com.dortefen.smarthousekeeping.contract.phone.PhoneRecordContract;
import com.dortefen.smarthousekeeping.customer.PhoneRecord;
import com.dortefen.smarthousekeeping.presenter.phone.PhoneRecordPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy call records (/app/phone/list/msgdata) of one PhoneRecord type, whose list type is the
 * request's phoneType; a row's detail area opens CallDetailActivity. Read again on a pull, and when
 * PhoneRecordRefreshEvent says an uploaded call changed the records.
 */
public class PhoneRecordFragment extends Fragment implements PhoneRecordContract.View {
    private static final String TYPE = "PHONE_RECORD_TYPE";
    /**
     * Every load passes this same value along with "0", so no two requests differ by page, and
     * load-more is also switched off in the list.
     */
    private static final String REFRESH = "0";

    private PhoneRecordPresenter presenter;
    /**
     * Kept when the arguments carry no type, for example when the fragment was made without
     * newInstance.
     */
    private PhoneRecord type = PhoneRecord.RECORD_LIST;
    /**
     * Final: onPhoneSuccess clears and refills it in place and then notifies the adapter, which
     * received this same list when it was built.
     */
    private final ArrayList<PhoneBean> records = new ArrayList<>();
    private PhoneRecordAdapter adapter;
    private XRecyclerView list;

    public static PhoneRecordFragment newInstance(PhoneRecord type) {
        PhoneRecordFragment fragment = new PhoneRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks guard the cast; with no arguments or no stored type, the RECORD_LIST default
        // stays.
        if (getArguments() != null && getArguments().getSerializable(TYPE) != null) {
            type = (PhoneRecord) getArguments().getSerializable(TYPE);
        }
        presenter = new PhoneRecordPresenter(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_phone_record, container, false);
        list = root.findViewById(R.id.xrv_phone_record);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more is off and onLoadMore is empty, so the list shows just the one page that each
        // load returns.
        list.setLoadingMoreEnabled(false);
        // The empty view is tied to the list, so an empty records list shows it.
        list.setEmptyView(root.findViewById(R.id.tv_phone_record_empty));
        adapter = new PhoneRecordAdapter(getContext(), records);
        list.setAdapter(adapter);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load();
            }

            @Override
            public void onLoadMore() {
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the list exists; a waiting sticky refresh loads it at once, else it loads here.
        boolean refreshWaiting = EventBus.getDefault().getStickyEvent(PhoneRecordRefreshEvent.class) != null;
        EventBus.getDefault().register(this);
        // The sticky event is never removed in this class, so once one has been posted, every
        // later view creation finds it waiting and loads through onEvent instead of this branch.
        if (!refreshWaiting) {
            load();
        }
    }

    private void load() {
        // type.getListType() becomes the request's phoneType; the other two arguments are fixed,
        // so each load replaces the whole list.
        presenter.loadPhoneListData(type.getListType(), REFRESH, "0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PhoneRecordRefreshEvent event) {
        load();
    }

    @Override
    public void onPhoneSuccess(List<PhoneBean> phoneList, String tabType) {
        // Cleared before adding, so a null reply leaves an empty list and shows the empty view
        // instead of keeping stale rows.
        records.clear();
        if (phoneList != null) {
            records.addAll(phoneList);
        }
        adapter.notifyDataSetChanged();
        // Ends the pull spinner whether or not the reply held any rows.
        refreshComplete();
    }

    @Override
    public void showNetFailView() {
        // On a failed request the old rows stay; only the spinner stops.
        refreshComplete();
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void refreshComplete() {
        // Called from both success and failure, so the list never stays stuck in its refreshing
        // state after a reply.
        list.refreshComplete();
    }

    @Override
    public void request400Success(String request400LogId) {
    }

    @Override
    public void request400Fail() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onViewCreated; each new view registers again, and registering
        // without this unregister would throw.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
