/*
 * Shows a card with yesterday's visitor statistics above two tabs, which switch a pager between
 * two VisitorsFootprintFragment pages, instances 0 and 1. initViewConfig builds the pager on page
 * 0, initData fills the card from the trace card endpoint, and initListener wires the clicks.
 * Tapping the card opens a hybrid web page. Tapping a tab reports analytics points and calls
 * setCurrentItem, which changes the indicators, text colours and pager page together.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.cache.CacheMode;
import com.okhttputils.request.GetRequest;
import com.utils.maidian.WMDAUtils;
import com.view.base.BaseHybridActivity;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.TraceFragmentAdapter;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsYesterdayStatisticsResponse;
import com.dortefen.smarthousekeeping.fragment.VisitorsFootprintFragment;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.ui.NoSwipeViewPager;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 访客足迹
 */
public class HyVisitorFootPrintFragment extends BaseChatFragment {
    @BindView(R.id.rl_yesterday_info)
    RelativeLayout rlYesterdayInfo;//昨日访客统计
    @BindView(R.id.tv_location_category)
    TextView tvLocationCategory;
    @BindView(R.id.tv_visitor_num)
    TextView tvVisitorNum;
    @BindView(R.id.tv_chance_num)
    TextView tvChanceNum;
    @BindView(R.id.tv_visitors)
    TextView tvVisitors;//访客
    @BindView(R.id.tv_chances)
    TextView tvChances;//机会
    @BindView(R.id.view_visitors)
    View indicatorVisitors;
    @BindView(R.id.view_chances)
    View indicatorChances;
    @BindView(R.id.vp_visitors_footprint)
    NoSwipeViewPager viewPager;
    @BindView(R.id.rl_visitors_container)
    RelativeLayout mRlVisitorsContainer;//访客容器
    @BindView(R.id.rl_chances_container)
    RelativeLayout mRlChancesContainer;//机会容器

    @Override
    protected void setContentView() {
        layoutResID = R.layout.fragment_visitors_footprint;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initViewConfig() {
        showVipViewPager();
    }

    @Override
    protected void initData() {
        requestStatistics();
    }

    @Override
    protected void initListener() {
        // A card tap records analytics point 14 and opens CommonHybridActicity with the trace
        // detail URL and both title-bar flags set to the string "true".
        rlYesterdayInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);

                WMDAUtils.points(14, HyApplicationContext.getApplication());
                Map<String, Object> params = new HashMap<>();
                params.put("isTitleBarShow", "true");
                params.put("isTitleCloseShow", "true");
                params.put("url", "https://hybrid.example/app/business/trace/detail/init");
                startActivity(BaseHybridActivity.newIntent(getActivity(), params, CommonHybridActicity.class));
            }
        });

        // Visitor tab: one point-197 event tagged with its name, then point 15, then page 0. The
        // chances tab below does the same with point 16 and page 1.
        mRlVisitorsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Map<String,String> map = new HashMap<>();
                map.put("name","youxuanfangke");
                WMDAUtils.points(197,HyApplicationContext.getApplication(),map);
                WMDAUtils.points(15, HyApplicationContext.getApplication());
                setCurrentItem(0);
            }
        });

        mRlChancesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Map<String,String> map = new HashMap<>();
                map.put("name","yixiangshangji");
                WMDAUtils.points(197,HyApplicationContext.getApplication(),map);
                WMDAUtils.points(16, HyApplicationContext.getApplication());
                setCurrentItem(1);
            }
        });
    }

    /**
     * 默认 访客列表
     */
    public void showVipViewPager() {
        // Page order sets the tab mapping: index 0 is the visitor page and index 1 the chances
        // page, matching setCurrentItem(0) and setCurrentItem(1).
        List<VisitorsFootprintFragment> list = new ArrayList<>();
        list.add(VisitorsFootprintFragment.getInstance(0));
        list.add(VisitorsFootprintFragment.getInstance(1));
        TraceFragmentAdapter adapter = new TraceFragmentAdapter(getChildFragmentManager(), list);
        // With 2 pages the offscreen limit is 2 - 1 = 1, so the neighbouring page is kept alive
        // and both pages stay loaded when switching.
        viewPager.setOffscreenPageLimit(list.size() - 1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void requestStatistics() {
        // REQUEST_FAILED_READ_CACHE falls back to a cached card when the network request fails, so
        // the card can still show earlier numbers offline.
        GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://app.example/app/business/trace/card")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        // 注：此处的泛型和你请求数据返回的实体对象一致，不要写成String啦
        getRequest.execute(new JsonCallback<VisitorsYesterdayStatisticsResponse>() {
            @Override
            public void onResponse(boolean isFromCache, VisitorsYesterdayStatisticsResponse response, Request request, Response response2) {
                // Any missing part of the response, or text views that are already gone, leaves
                // the card as it was.
                if (response == null || response.data == null
                        || response.data.card == null
                        || tvLocationCategory == null
                        || tvVisitorNum == null
                        || tvChanceNum == null) {
                    return;
                }
                // City and category are joined with a space only when both are non-empty, so city
                // A and category B give "A B"; if either is empty, a fixed prompt is shown
                // instead.
                if (!TextUtils.isEmpty(response.data.card.cityName) && !TextUtils.isEmpty(response.data.card.cateName)) {
                    tvLocationCategory.setText(String.format("%s %s", response.data.card.cityName, response.data.card.cateName));
                } else {
                    tvLocationCategory.setText("暂无访客商机 点击查看详情");
                }
                // The two counts are shown as plain numbers even when the location text falls back
                // to the prompt.
                tvVisitorNum.setText(String.valueOf(response.data.card.lastLocalNum));
                tvChanceNum.setText(String.valueOf(response.data.card.lastFreeNum));
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
            }
        });
    }

    private void setCurrentItem(int position) {
        // Does nothing if the views or the context are gone, so a late click cannot touch a
        // destroyed view.
        if (indicatorVisitors == null || indicatorChances == null || viewPager == null) {
            return;
        }
        if (getContext() == null)
            return;

        // Position 0 selects the visitor tab and any other position selects the chances tab, so
        // only 0 and 1 are meaningful with the two pages built above.
        indicatorVisitors.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        indicatorChances.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // The selected tab's text takes common_orange and the other takes lc_666666, kept in step
        // with the indicator swap above.
        tvVisitors.setTextColor(ContextCompat.getColor(getContext(), position == 0 ? R.color.common_orange : R.color.lc_666666));
        tvChances.setTextColor(ContextCompat.getColor(getContext(), position == 0 ? R.color.lc_666666 : R.color.common_orange));
        viewPager.setCurrentItem(position);

    }

}
