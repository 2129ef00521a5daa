/*
 * Shows a paged list of visitor footprint records for one tab, fetched from the trace list
 * endpoint with a type filter derived from the tab index. Loading is lazy: nothing is requested
 * until the view exists and the fragment is marked visible. The XRecyclerView's refresh and
 * load-more callbacks both go through requestList, which appends each page to one shared
 * CopyOnWriteArrayList that also backs the adapter. EventBus subscribers merge recent chat data
 * into list items on a worker thread, delete a record and then refresh, or fetch a phone number
 * and dial it.
 */
package com.dortefen.smarthousekeeping.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseFragment;
import com.cache.ThreadPoolManager;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.cache.CacheMode;
import com.okhttputils.request.GetRequest;
import com.utils.ToastUtils;
import com.utils.maidian.WMDAUtils;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.VisitorsFootprintListAdapter;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorFootprintCallResponse;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintBean;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintResponse;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.CallPhoneEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteVisitorsFootprintEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RefreshFootmarkEvent;
import com.dortefen.smarthousekeeping.hychat.logic.HyTalkLogic;
import com.dortefen.smarthousekeeping.presenter.trace.TraceFragmentPresenter;
import com.dortefen.smarthousekeeping.utils.PermissionUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorsFootprintFragment extends MvpBaseFragment implements View.OnClickListener {

    private static final String TAG = VisitorsFootprintFragment.class.getName();

    /**
     * Request filter: "10" for tab 0 and "20" for any other tab. It stays null when the fragment
     * has no arguments, and delete events are then ignored.
     */
    private String type;
    private XRecyclerView footmarkListView;
    private VisitorsFootprintListAdapter footprintListAdapter;
    private View mEmptyView;
    /**
     * Paging cursor holding the timestamp of the last item in the newest non-empty page; onRefresh
     * resets it to 0.
     */
    private long lastTimeStamp;

    public static final int TRACE_LOCAL = 0;
    public static final int TRACE_FREE = 1;
    /**
     * Set once the view is built and cleared in onDestroyView, so a visibility change that arrives
     * before onCreateView loads nothing.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;


    /**
     * The adapter holds this same instance and the background task in onTraceListChanged iterates
     * it. Copy-on-write iteration works on a snapshot, so appends and marker inserts on the main
     * thread cannot break that loop.
     */
    private final CopyOnWriteArrayList<VisitorsFootprintBean> footPrintList = new CopyOnWriteArrayList<>();

    public VisitorsFootprintFragment() {

    }

    /**
     * The tab index goes into the arguments Bundle so it survives fragment recreation; onCreate
     * maps it to type.
     */
    public static VisitorsFootprintFragment getInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        VisitorsFootprintFragment fragment = new VisitorsFootprintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            int tabIndex = arguments.getInt("tabIndex");
            // Example: tabIndex 1 gives "20". A Bundle without the key returns 0 from getInt,
            // which gives "10".
            type = tabIndex == 0 ? "10" : "20";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_visitors_footprint_layout, container, false);
        initView();
        initListener();
        isInit = true;
        // Covers a fragment that was already visible before its view existed, because the earlier
        // setUserVisibleHint call returned early while isInit was false.
        isCanLoadData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void lazyLoad() {
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();

    }

    /**
     * isLoad is not checked here, so each time the fragment becomes visible again with its view
     * alive, initData clears the list and reloads it.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (this.getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        }
    }

    @Override
    protected TraceFragmentPresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        footmarkListView = (XRecyclerView) mRootView.findViewById(R.id.xrv_visitors_footprint);
        mEmptyView = mRootView.findViewById(R.id.ll_footmark_empty);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        footmarkListView.setLayoutManager(manager);
        footmarkListView.setRefreshProgressStyle(0);
        footmarkListView.setLoadingMoreProgressStyle(4);
        // Pull-to-refresh and scroll-to-end both end up in requestList through this listener.
        footmarkListView.setLoadingListener(new RecyclerViewLoadingListener());
    }

    @Override
    public void initData() {
        // The list is cleared and a new adapter is bound to the same list instance. Later pages
        // then appear through addAll plus notifyDataSetChanged, without binding the adapter again.
        footmarkListView.refresh();
        footPrintList.clear();
        footprintListAdapter = new VisitorsFootprintListAdapter(getActivity(), footPrintList, type);
        footmarkListView.setAdapter(footprintListAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /**
     * timeStamp 0 asks for the first page; any other value is the cursor from the previous page.
     */
    private void requestList(long timeStamp) {
        GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://app.example/app/business/trace/list")
                .params("type", type)
                .params("timestamp", timeStamp + "")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        getRequest.execute(new DialogCallback<VisitorsFootprintResponse>(getActivity()) {
            @Override
            public void onResponse(boolean isFromCache, final VisitorsFootprintResponse response, Request request, Response response1) {
                // An empty or missing page with nothing loaded yet shows the empty view. If items
                // are already loaded, it marks the end of the data, so load-more is switched off.
                if (response == null || response.data == null || response.data.size() == 0) {
                    if (footPrintList != null && footPrintList.size() == 0 && mEmptyView != null && footmarkListView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        footmarkListView.setVisibility(View.GONE);
                    } else {
                        if (footmarkListView != null) {
                            footmarkListView.setLoadingMoreEnabled(false);
                        }
                    }
                } else {
                    if (footmarkListView != null && footprintListAdapter != null && footPrintList != null) {
                        WMDAUtils.points(12L, getActivity());
                        // Asks the chat logic for recent talks; onTraceListChanged merges
                        // RecentTalksEvent data into these items.
                        HyTalkLogic.getInstance().getRecentTalks();
                        footmarkListView.refreshComplete();
                        footmarkListView.loadMoreComplete();

                        if (mEmptyView != null) {
                            mEmptyView.setVisibility(View.GONE);
                            footmarkListView.setVisibility(View.VISIBLE);
                        }
                        // insertData walks the whole list after each append, and positions that
                        // already hold a marker from an earlier page are skipped.
                        footPrintList.addAll(response.data);
                        if ("20".equals(type)) {
                            insertData(footPrintList);
                        }
                        footprintListAdapter.notifyDataSetChanged();
                        // The cursor comes from the raw page, not the list, so inserted markers
                        // never become the cursor. Example: a page ending with timestamp T makes
                        // the next onLoadMore request timestamp T.
                        lastTimeStamp = response.data.get(response.data.size() - 1).timestamp;
                        // A page with fewer than 10 items is treated as the last one.
                        if (response.data.size() < 10) {
                            footmarkListView.setLoadingMoreEnabled(false);
                        }
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (footmarkListView != null) {
                    footmarkListView.refreshComplete();
                    footmarkListView.loadMoreComplete();
                }
            }
        });
    }

    // Inserts header items (-100 first, -200 after) at growing intervals, skipping spots that already hold one
    private void insertData(CopyOnWriteArrayList<VisitorsFootprintBean> footPrintList) {
        if (footPrintList.size() > 0) {
            // Trace: p=0 places -100 at index 0, then p=6, 17, 33, 54 (step 5*addP+1) place -200
            // there. That leaves 5, 10, 15, 20 real items between markers, because each insert
            // shifts the item at p one place down. The loop test runs after the insert, so a
            // marker only goes at an index inside the list.
            int p=0;
            int addP=1;
            do {
                VisitorsFootprintBean bean = footPrintList.get(p);
                if (bean.type != -100 && bean.type != -200) {
                    if(p==0){
                        VisitorsFootprintBean seller = new VisitorsFootprintBean();
                        seller.type=-100;
                        footPrintList.add(p,seller);
                    }else{
                        VisitorsFootprintBean buyer = new VisitorsFootprintBean();
                        buyer.type=-200;
                        footPrintList.add(p,buyer);
                    }
                }
                p=p+addP*5+1;
                addP++;
            } while (p<footPrintList.size());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTraceListChanged(final RecentTalksEvent event) {
        if (event == null || event.getTalks() == null || event.getTalks().size() == 0) {
            return;
        }

        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                for (TalkWrapper wrapper : event.getTalks()) {
                    if (wrapper == null || wrapper.getLastMessage() == null || TextUtils.isEmpty(wrapper.getmTalkOtherUserId()) || "0".equals(wrapper.getmTalkOtherUserId())) {
                        continue;
                    }
                    String userId = wrapper.getmTalkOtherUserId();
                    // Locking the list makes concurrent runs of this task take turns updating
                    // items.
                    synchronized (footPrintList) {
                        if (footPrintList != null && footPrintList.size() > 0) {
                            for (VisitorsFootprintBean listItem : footPrintList) {
                                // Only items with a positive cUserId are compared with the talk's
                                // user id, as strings. Shop talks never change imMsg or
                                // unReadCount.
                                if (listItem != null && listItem.cUserId > 0) {
                                    if (userId.equals(String.valueOf(listItem.cUserId))) {
                                        if (!wrapper.isShop()) {
                                            listItem.imMsg = wrapper.getLastMessage().getMsgContent() == null ? "" : wrapper.getLastMessage().getMsgContent().getPlainText();
                                            listItem.unReadCount = wrapper.getmNoReadMsgCount();
                                        }
                                    }
                                }
                            }
                            // A notify is posted for each talk that passes the filter while the
                            // list is non-empty. It goes back to the UI thread because the adapter
                            // must change on the main thread.
                            if(getActivity()!=null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(footprintListAdapter!=null){
                                            footprintListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFootmarkByDelete(DeleteVisitorsFootprintEvent event) {
        if (TextUtils.isEmpty(type) || event == null || !type.equals(event.type)) {
            return;
        }
        GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://app.example/app/business/trace/delete")
                .params("relationId", event.id + "")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        getRequest.execute(new DialogCallback<String>(getActivity()) {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (footmarkListView != null) {
                    footmarkListView.refresh();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callPhone(final CallPhoneEvent event) {
        GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://app.example/app/business/trace/phone")
                .params("id", event.id + "")
                .params("bPhone", event.bPhone)
                .params("cPhone", event.cPhone)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        getRequest.execute(new DialogCallback<VisitorFootprintCallResponse>(getActivity()) {
            @Override
            public void onResponse(boolean isFromCache, VisitorFootprintCallResponse visitorFootprintCallResponse, Request request, Response response) {
                if (visitorFootprintCallResponse != null && visitorFootprintCallResponse.data != null &&
                        !TextUtils.isEmpty(visitorFootprintCallResponse.data.phone)) {
                    makeACall(visitorFootprintCallResponse.data.phone);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
            }
        });
    }

    /**
     * On API 23 and above, dialling waits for the PermissionUtils grant callback with request code
     * 9. On older versions it dials at once.
     */
    private void makeACall(final String phoneNumber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermission(getActivity(), 9, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    if (requestCode == 9) {
                        invokeCall(phoneNumber);
                    }
                }
            });
        } else {
            invokeCall(phoneNumber);
        }
    }

    /**
     * The getActivity() check covers a fragment that is no longer attached when the async response
     * or permission callback arrives.
     */
    private void invokeCall(String phoneNumber) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
        // Without this resolveActivity check, startActivity would throw ActivityNotFoundException
        // on a device with no app for tel: URIs.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is only reported to the analytics agent.
        WmdaAgent.onViewClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFootmarkByRefresh(RefreshFootmarkEvent event) {

    }

    private class RecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // Load-more is turned back on because a short or empty page may have turned it off.
            // The list is cleared before page 0 is requested, so the old rows stay on screen until
            // the next adapter notify.
            lastTimeStamp = 0;
            footPrintList.clear();
            footmarkListView.setLoadingMoreEnabled(true);
            requestList(0);
        }

        @Override
        public void onLoadMore() {
            // Requests the page after the last item of the newest non-empty page.
            requestList(lastTimeStamp);
        }
    }
}
