/*
 * Shows the personal-center page as a pull-to-refresh list, with a two-image first-run guide in
 * front of it, and sends tracking reports and task-completion requests. onCreateView runs
 * initView, which either builds the list at once or waits for the second guide tap. Data is then
 * requested from MyPagePresenter, either in onActivityCreated or after that tap. The presenter
 * answers through freshMyPage, which fills the adapter and, at most once every 1500 ms, rebuilds
 * maiDianList for maidian to report. The list views are created only in initRecycleView, so that
 * must run before any response reaches freshMyPage.
 */
package com.dortefen.smarthousekeeping.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseFragment;
import com.commonhttp.callback.JsonCallback;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.utils.UserUtils;
import com.utils.eventbus.BusinessLevelEvent;
import com.utils.eventbus.DynamicPostEvent;
import com.utils.eventbus.FreshShopEvent;
import com.utils.eventbus.MaidianMyEvent;
import com.utils.eventbus.NewSubUserEvent;
import com.utils.eventbus.PrecisionPromoteFirstSuccessEvent;
import com.utils.eventbus.ServiceLocationEvent;
import com.utils.eventbus.ShareFangXingAPiSuccessEvent;
import com.utils.eventbus.ShareFangXingCircleSuccessEvent;
import com.utils.eventbus.ShareWechatCircleSuccessEvent;
import com.utils.eventbus.UpPromoteFirstSuccessEvent;
import com.utils.maidian.MapTools;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.my.MyPageAdapter;
import com.dortefen.smarthousekeeping.bean.my.MyHomeResponse;
import com.dortefen.smarthousekeeping.contract.my.MyPageContract;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.presenter.my.MyPagePresenter;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;
import com.dortefen.smarthousekeeping.utils.ValidUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心页面
 */
public class MyFragment extends MvpBaseFragment<MyPagePresenter> implements MyPageContract.View {

    /**
     * mPageAdapter and mRootRecycleView are assigned only in initRecycleView and stay null while
     * the guide is still showing.
     */
    private MyPageAdapter mPageAdapter;
    private YRecyclerView mRootRecycleView;
    /**
     * mIvGudie1 is the first guide image; tapping it hides it and reveals mIvGudie2, whose tap
     * finishes the guide.
     */
    private ImageView mIvGudie1;
    private ImageView mIvGudie2;
    /**
     * Shared by every MapTools.maiDian call here; it is reset on pause, on MaidianMyEvent and
     * before each rebuilt tracking list.
     */
    private final MapTools mapTools = new MapTools();
    /**
     * Holds the order, shop and business entries of the last accepted response; maidian sends one
     * report per entry.
     */
    private final List<RouterCommonBean> maiDianList = new ArrayList<>();
    /**
     * Time of the last accepted tracking rebuild, used by freshMyPage as a 1500 ms throttle; 0
     * lets the first response through.
     */
    private long lastMaidianTime = 0;

    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is inflated only when still null and reused afterwards, but initView runs on
        // every call so views and listeners are bound again.
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my_page, container, false);
        }
        initView();

        initListener();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends tracking each time the page resumes; before the first accepted response the
        // list is empty and nothing is sent.
        maidian();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets mapTools when the page pauses, so reports sent on the next resume use a reset
        // instance.
        mapTools.resetMap();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is only requested here if the guide was finished earlier; otherwise the second
        // guide tap sends the first request.
        if (AppPrefersUtil.getInstance().getMyGudideShowCompleted()) {// 如果 引导页展示完毕
            mPresenter.getMyData();
        }
    }

    @Override
    protected MyPagePresenter initPresenter() {
        mPresenter = new MyPagePresenter(this, this);
        return mPresenter;
    }

    @Override
    public void freshMyPage(MyHomeResponse response) {
        // Stops the refresh indicator first, so it ends even when the response or its data is
        // null.
        mRootRecycleView.refreshComplete();
        // 更新UI 布局
        if (response != null && response.getData() != null) {
            // The adapter receives the new data and the whole list is redrawn, since no item
            // ranges are tracked.
            mPageAdapter.adapterData(response.getData());
            mPageAdapter.notifyDataSetChanged();
        }
        // 埋点逻辑
        long currentTime = System.currentTimeMillis();
        // Throttles tracking: with an accepted response at 10000 ms, one at 11000 ms is skipped
        // (1000 ≤ 1500) and one at 11600 ms is processed (1600 > 1500).
        if (currentTime - lastMaidianTime > 1500) {
            if (response != null && response.getData() != null) {
                // Reset and clear before refilling, so entries from an earlier response are not
                // reported again; each section is added only if it and its content are non-null,
                // in order, shop, business order.
                mapTools.resetMap();
                maiDianList.clear();
                if (response.getData().getMyOrder() != null && response.getData().getMyOrder().getContent() != null)
                    maiDianList.addAll(response.getData().getMyOrder().getContent());
                if (response.getData().getMyShop() != null && response.getData().getMyShop().getContent() != null)
                    maiDianList.addAll(response.getData().getMyShop().getContent());
                if (response.getData().getMyBussiness() != null && response.getData().getMyBussiness().getContent() != null)
                    maiDianList.addAll(response.getData().getMyBussiness().getContent());
                maidian();
            }
            // Updated even when the response or its data is null, so a failed load also opens a
            // new 1500 ms window.
            lastMaidianTime = currentTime;
        }
    }

    @Override
    public void initView() {
        mIvGudie1 = mRootView.findViewById(R.id.iv_gudie1);
        mIvGudie2 = mRootView.findViewById(R.id.iv_gudie2);
        // The second guide image always starts hidden; only the first one can be shown at this
        // point.
        mIvGudie2.setVisibility(View.GONE);
        // When the guide is done, the list is built immediately; otherwise building waits for the
        // second guide tap.
        if (AppPrefersUtil.getInstance().getMyGudideShowCompleted()) {// 如果 引导页展示完毕
            mIvGudie1.setVisibility(View.GONE);
            initRecycleView();
        } else {
            mIvGudie1.setVisibility(View.VISIBLE);
            mIvGudie1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click is passed to WmdaAgent before the guide state changes.
                    WmdaAgent.onViewClick(v);
                    mIvGudie1.setVisibility(View.GONE);
                    mIvGudie2.setVisibility(View.VISIBLE);
                }
            });
            // 再次点击第二个引导页图片
            mIvGudie2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // The completion flag is saved first, so later onCreateView, onActivityCreated
                    // and pull-to-refresh calls take the direct path.
                    AppPrefersUtil.getInstance().setMyGudideShowCompleted();// 保存第一次引导页 变更逻辑
                    mIvGudie1.setVisibility(View.GONE);
                    mIvGudie2.setVisibility(View.GONE);

                    // The list must exist before getMyData, because the response handler
                    // freshMyPage uses mRootRecycleView and mPageAdapter.
                    initRecycleView();// 初始化 页面
                    // 发送请求
                    mPresenter.getMyData();

                }
            });
        }

    }

    private void initRecycleView() {
        mRootRecycleView = mRootView.findViewById(R.id.rcv_root);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRootRecycleView.setLayoutManager(manager);

        // The adapter starts with null data; freshMyPage fills it through adapterData.
        mPageAdapter = new MyPageAdapter(this, getActivity(), null);
        mRootRecycleView.setAdapter(mPageAdapter);
        // Only pull-to-refresh is active; loading more is off, which is why onLoadMore does
        // nothing.
        mRootRecycleView.setLoadingMoreEnabled(false);
        mRootRecycleView.setPullRefreshEnabled(true);
        mRootRecycleView.setLoadingListener(new YRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh requests data only once the guide is finished.
                if (AppPrefersUtil.getInstance().getMyGudideShowCompleted())
                    mPresenter.getMyData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FreshShopEvent action) {

    }

    /**
     * 分享方形 完成
     */
    @Subscribe
    public void onEvent(ShareFangXingCircleSuccessEvent action) {
        // Uses the server time from GetServiceTime unless it is -1, then the device clock. The
        // same timestamp string is sent and folded into validate, e.g. user id 42 at time 5000
        // gives encodeToken("425000"). Without a threadMode, EventBus runs this on the posting
        // thread.
        long time = GetServiceTime.systemTimeMillis == -1 ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis;
        String timestamp = String.valueOf(time);
        OkHttpUtils.get("https://tasks.example/app/task/donetasknew")
                .params("module_code", "FXFWS")
                .params("process_code", "FXFWSSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + timestamp))
                .params("timestamp", timestamp)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // Only this handler reacts to the reply, posting
                        // ShareFangXingAPiSuccessEvent on any onResponse call, without checking
                        // its content.
                        EventBus.getDefault().post(new ShareFangXingAPiSuccessEvent());
                    }
                });
    }

    /**
     * 分享朋友圈 完成
     */
    @Subscribe
    public void onEvent(ShareWechatCircleSuccessEvent action) {
        long time = GetServiceTime.systemTimeMillis == -1 ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis;
        String timestamp = String.valueOf(time);
        // Same request shape as the square-share handler with its own module and process codes;
        // the reply is ignored.
        OkHttpUtils.get("https://tasks.example/app/task/donetasknew")
                .params("module_code", "SHXX")
                .params("process_code", "SHXXSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + timestamp))
                .params("timestamp", timestamp)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    }
                });
    }

    /**
     * 商家分层
     */
    @Subscribe
    public void onEvent(BusinessLevelEvent action) {
        long time = GetServiceTime.systemTimeMillis == -1 ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis;
        String timestamp = String.valueOf(time);
        // Same timestamp and validate scheme; only the module and process codes differ, and the
        // reply is ignored.
        OkHttpUtils.get("https://tasks.example/app/task/donetasknew")
                .params("module_code", "SJFC")
                .params("process_code", "SJFCSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + timestamp))
                .params("timestamp", timestamp)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    }
                });
    }

    /**
     * 门店位置
     */
    @Subscribe
    public void onEvent(ServiceLocationEvent action) {
        long time = GetServiceTime.systemTimeMillis == -1 ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis;
        String timestamp = String.valueOf(time);
        // Same request as the other task handlers with this event's codes; nothing is done with
        // the response.
        OkHttpUtils.get("https://tasks.example/app/task/donetasknew")
                .params("module_code", "DPWZ")
                .params("process_code", "DPWZSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + timestamp))
                .params("timestamp", timestamp)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    }
                });
    }

    /**
     * 新子账号
     */
    @Subscribe
    public void onEvent(NewSubUserEvent action) {
        long time = GetServiceTime.systemTimeMillis == -1 ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis;
        String timestamp = String.valueOf(time);
        // Same request and signing as above with this event's codes; the reply is ignored.
        OkHttpUtils.get("https://tasks.example/app/task/donetasknew")
                .params("module_code", "BDZZH")
                .params("process_code", "BDZZHSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + timestamp))
                .params("timestamp", timestamp)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    }
                });
    }

    /**
     * 发布动态
     */
    @Subscribe
    public void onEvent(DynamicPostEvent action) {
        long time = GetServiceTime.systemTimeMillis == -1 ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis;
        String timestamp = String.valueOf(time);
        // Same request and signing as above with this event's codes; the response is ignored.
        OkHttpUtils.get("https://tasks.example/app/task/donetasknew")
                .params("module_code", "DPDT")
                .params("process_code", "DPDTSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + timestamp))
                .params("timestamp", timestamp)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    }
                });
    }

    /**
     * 置顶第一次成功
     */
    @Subscribe
    public void onEvent(UpPromoteFirstSuccessEvent action) {
        long time = GetServiceTime.systemTimeMillis == -1 ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis;
        String timestamp = String.valueOf(time);
        // Same task request with this event's codes; the callback body is empty.
        OkHttpUtils.get("https://tasks.example/app/task/donetasknew")
                .params("module_code", "ZD")
                .params("process_code", "ZDSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + timestamp))
                .params("timestamp", timestamp)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    }
                });
    }

    /**
     * 精准推广第一次成功
     */
    @Subscribe
    public void onEvent(PrecisionPromoteFirstSuccessEvent action) {
        long time = GetServiceTime.systemTimeMillis == -1 ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis;
        String timestamp = String.valueOf(time);
        // Same task request with this event's codes; no action is taken on the reply.
        OkHttpUtils.get("https://tasks.example/app/task/donetasknew")
                .params("module_code", "JZ")
                .params("process_code", "JZSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + timestamp))
                .params("timestamp", timestamp)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    }
                });
    }

    @Subscribe
    public void onEvent(MaidianMyEvent event) {
        // Resets mapTools, then re-sends tracking for the entries already held in maiDianList,
        // without reloading data.
        mapTools.resetMap();
        maidian();
    }

    private void maidian() {
        // Sends nothing when the list is empty, as before the first accepted response or when all
        // three sections were null.
        if (maiDianList != null && maiDianList.size() > 0) {
            // Two page-level reports with fixed ids, no parameters and an empty symbol come first,
            // then one report per entry.
            MapTools.maiDian(82L, getContext(), mapTools, null, "");
            MapTools.maiDian(98L, getContext(), mapTools, null, "");
            for (RouterCommonBean commonBean : maiDianList) {
                // A new map per entry gives each report its own name, symbol and page "my"; the
                // symbol is also passed as the last argument.
                Map<String, String> map = new HashMap<>();
                map.put("icon_name", commonBean.getName());
                map.put("icon_value", commonBean.getSymbol());
                map.put("page", "my");
                MapTools.maiDian(7777L, getContext(), mapTools, map, commonBean.getSymbol());
            }
        }
    }

    @Override
    public void showToast(String success) {

    }
}
