/*
 * Builds a tabbed pager whose pages come from a server-sent title list, plus an optional
 * horizontal shortcut bar read from a saved JSON string and a header with the user's nickname and
 * avatar. initData checks connectivity first. Offline, it only shows the failure view; online, it
 * fills the shortcut bar and requests the titles. A usable title response hides the failure view
 * and fills the header. addFragment then filters the entries, builds one page and one title per
 * entry, and hands both lists to setUpViewPager and setTabLayoutListener, which share list,
 * mFragmentList and mTitles by index.
 */
package com.dortefen.smarthousekeeping.fragment.growup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.commonhttp.callback.DialogCallback;
import com.google.gson.Gson;
import com.netbean.NaviBarBean;
import com.okhttputils.OkHttpUtils;
import com.utils.AppInfoUtils;
import com.utils.GlideCircleTransform;
import com.utils.NaviPopMenuUtil;
import com.utils.UserUtils;
import com.utils.eventbus.HomePageDrawerEvent;
import com.utils.maidian.WMDAUtils;
import com.view.NaviPopMenu;
import com.view.base.BaseHybridFragment;
import com.view.tablayout.SlidingTabLayout;
import com.view.tablayout.listener.OnTabSelectListener;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.growup.NaviAdapter;
import com.dortefen.smarthousekeeping.bean.growup.GrowUpTitleBean;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.BaseChatFragment;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GrowUpFragment extends BaseChatFragment {
    /**
     * Entry type values from the title response: "1" gets a NewestFragment page and "2" a hybrid
     * web page; addFragment drops entries of any other type.
     */
    private static final String FRAGMENT_TYPE_NATIVE = "1";
    private static final String FRAGMENT_TYPE_WEB = "2";

    private ViewPager mVPGrowUp;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragmentList;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Title entries from the last usable response; after addFragment it holds only native and web
     * entries, in tab order.
     */
    private List<GrowUpTitleBean.DataDTO.ListDTO> list;
    private LinearLayout llGrowUp;
    private ImageView ivGrowUp;
    private TextView tvGrowUp;

    private RecyclerView rvGrowUpNavi = null;
    private NaviAdapter naviAdapter = null;
    private List<String> mTitles;
    private View mFailureView;
    private Button refreshNetwork;
    private TextView setUpNetwork;

    @Override
    protected void setContentView() {
        layoutResID = R.layout.fragment_grow_up;
    }

    @Override
    protected void initView() {
        mVPGrowUp = rootView.findViewById(R.id.vp_grow_up);
        mSlidingTabLayout = rootView.findViewById(R.id.tb_switch_grow_up);
        llGrowUp = rootView.findViewById(R.id.ll_grow_up);
        ivGrowUp = rootView.findViewById(R.id.iv_grow_up);
        tvGrowUp = rootView.findViewById(R.id.tv_grow_up);
        mFailureView = rootView.findViewById(R.id.view_no_internet);
        refreshNetwork = rootView.findViewById(R.id.btn_refresh_network);
        setUpNetwork = rootView.findViewById(R.id.set_up_network);
        rvGrowUpNavi = rootView.findViewById(R.id.rv_grow_up_navi);
    }

    @Override
    protected void initViewConfig() {
    }

    @Override
    protected void initData() {
        // When offline nothing is requested, not even the shortcut bar; the refresh button later
        // retries only the title request, so the bar stays empty until initData runs again.
        if (!AppInfoUtils.isNetworkConnected(getContext())) {
            mFailureView.setVisibility(View.VISIBLE);
        } else {
            initNaviBar();
            getGrowUpTitle();
        }
    }

    private void initNaviBar() {
        // The bar is built from a JSON string kept in app preferences; an empty string, a null
        // parse result or null data leaves the bar without an adapter.
        String naviList = AppPrefersUtil.getInstance().getNaviList();
        if (TextUtils.isEmpty(naviList)) {
            return;
        }
        NaviBarBean naviBarBean = new Gson().fromJson(naviList, NaviBarBean.class);
        if (naviBarBean == null) {
            return;
        }
        NaviBarBean.DataDTO data = naviBarBean.getData();
        if (data == null) {
            return;
        }
        // Only the grow list drives this bar; a null or empty list means no layout manager or
        // adapter is set.
        if ((data.getGrow() != null && data.getGrow().size() > 0)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvGrowUpNavi.setLayoutManager(linearLayoutManager);
            naviAdapter = new NaviAdapter(getActivity(), data.getGrow());
            rvGrowUpNavi.setAdapter(naviAdapter);
            // Clicks read the same data.getGrow() list the adapter was given, so the position maps
            // straight to its entry.
            naviAdapter.setOnItemClickListener((view, position) -> {
                if (data.getGrow().get(position) == null) {
                    return;
                }
                NaviBarBean.DataDTO.NaviBarDetailDTO bean = data.getGrow().get(position);
                if (bean == null) {
                    return;
                }
                // An entry with a non-empty more list opens a popup menu anchored on the bar
                // instead of following its own link.
                if ((bean.getMore() != null && bean.getMore().size() > 0)) {
                    List<NaviBarBean.DataDTO.NaviBarDetailDTO.MoreDTO> moreDTOS = bean.getMore();
                    NaviPopMenuUtil.getInstance().show(getActivity(), rvGrowUpNavi, naviPopMenu, moreDTOS);
                    return;
                }
                // Entries without sub-items go through the auth check with their own check
                // parameter and link.
                AuthCheckUtils.authCheck(getActivity(), bean.getAuthCheckParam(), bean.getLink());
            });
        }
    }

    //顶部pop弹框
    private final NaviPopMenu naviPopMenu = null;

    private void getGrowUpTitle() {
        // Both onResponse and onError toggle the failure view, and each checks it for null first.
        OkHttpUtils.get("https://hyapp.example/app/school/articles/homeTitle")
                .execute(new DialogCallback<GrowUpTitleBean>(getActivity()) {
                    @Override
                    public void onResponse(boolean b, GrowUpTitleBean growUpTitleBean, Request request, Response response) {
                        // A null body or null data counts as failure and shows the retry view;
                        // nothing else changes, so tabs from an earlier success stay in place.
                        if (growUpTitleBean == null || growUpTitleBean.getData() == null) {
                            if (mFailureView != null) {
                                mFailureView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        if (mFailureView != null) {
                            mFailureView.setVisibility(View.GONE);
                        }
                        GrowUpTitleBean.DataDTO homeTitleData = growUpTitleBean.getData();
                        initTitleView(homeTitleData);
                        list = homeTitleData.getList();
                        // An empty or null list leaves the pager untouched, though the failure
                        // view is already hidden and the header filled.
                        if (list != null && list.size() > 0) {
                            addFragment(list);
                        }
                    }

                    @Override
                    public void onError(boolean b, Call call, Response response, Exception e) {
                        super.onError(b, call, response, e);
                        if (mFailureView != null) {
                            mFailureView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        setUpNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Opens the network setup page through the page router with an empty parameter
                // map.
                PageRouter.openPageByUrl(getContext(), "hysjt://flutter/page/core/setupnetwork", new HashMap<String, String>());
            }
        });

        refreshNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Retry only repeats the title request; a usable response rebuilds every tab
                // through addFragment.
                getGrowUpTitle();
            }
        });
        llGrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Skipped once the fragment is detached; otherwise the drawer request is posted on
                // the default EventBus.
                if (getContext() == null) return;
                EventBus.getDefault().post(new HomePageDrawerEvent());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Needs mFragmentList, mTitles and list filled by addFragment, its only caller.
     */
    public void setUpViewPager() {
        mVPGrowUp.setCurrentItem(0);
        // The limit equals the page count, so with 3 entries the limit is 3 and every page stays
        // alive while switching tabs.
        mVPGrowUp.setOffscreenPageLimit(mFragmentList.size());
        GrowUpFragmentPageAdapter growUpFragmentPageAdapter = new GrowUpFragmentPageAdapter(mFragmentManager, mFragmentList, mTitles);
        mVPGrowUp.setAdapter(growUpFragmentPageAdapter);
        // The tab layout is bound after the adapter is set, so it can read the page titles from
        // it.
        mSlidingTabLayout.setViewPager(mVPGrowUp);
        // Tips are placed by index in list, which matches the tab index only because addFragment
        // removed entries without a page; entries of type 1, 3, 2 become tabs 0 and 1, so a tip on
        // the type-2 entry lands on tab 1.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getTips())) {
                mSlidingTabLayout.showTips(i, list.get(i).getTips());
            }
        }
    }

    public void setTabLayoutListener() {
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                mVPGrowUp.setCurrentItem(i);
                Map<String, String> params = new HashMap<>(1);
                // The analytics label is the title at the same index in mTitles.
                params.put("button_name", mTitles.get(i));
                WMDAUtils.points(10464L, getContext(), params);
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
    }

    private void initTitleView(GrowUpTitleBean.DataDTO homeTitleData) {
        // Returns when the view is gone or the fragment is detached, since both the text and the
        // avatar need them.
        if (ivGrowUp == null || getContext() == null) {
            return;
        }
        // The nickname text is set only when a nickname exists; otherwise the view keeps its
        // layout value.
        if (!TextUtils.isEmpty(UserUtils.getNickName(getContext()))) {
            tvGrowUp.setText(UserUtils.getUserName(UserUtils.getNickName(getContext()), 6));
        }
        // The avatar is loaded only for an Activity context that is neither finishing nor
        // destroyed.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Uses the default portrait as placeholder and error image, caches on disk, and passes
            // the image through GlideCircleTransform with the color_DCDFE9 color.
            Glide.with(getContext())
                    .load(UserUtils.getUserPortrait(getContext()))
                    .crossFade()
                    .priority(Priority.NORMAL)
                    .placeholder(R.mipmap.icon_saas_default_portrait)
                    .error(R.mipmap.icon_saas_default_portrait)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new GlideCircleTransform(getContext(), 1, getContext().getResources().getColor(R.color.color_DCDFE9)))
                    .into(ivGrowUp);
        }
    }

    //此处填充Fragment
    private void addFragment(List<GrowUpTitleBean.DataDTO.ListDTO> list) {
        // Uses this fragment's child manager, so pages live with its view. Each call replaces both
        // lists, so a retry rebuilds the tabs from scratch.
        if (getActivity() == null) {
            return;
        }
        mFragmentManager = getChildFragmentManager();
        mFragmentList = new ArrayList<>();
        mTitles = new ArrayList<>();
        // Only native and web entries get a page, so the others take no tab (and no tip) either.
        list.removeIf(item -> !FRAGMENT_TYPE_NATIVE.equals(item.getType()) && !FRAGMENT_TYPE_WEB.equals(item.getType()));
        // Each surviving entry adds exactly one page and one title, keeping both lists aligned
        // with list.
        for (int i = 0; i < list.size(); i++) {
            String fragmentType = list.get(i).getType();
            String fragmentLink = list.get(i).getLink();
            String title = list.get(i).getTitle();

            if (fragmentType.equals(FRAGMENT_TYPE_NATIVE)) {
                // A fragment already held by the child manager under the entry's link as tag is
                // reused; otherwise a new page is created.
                if (mFragmentManager.findFragmentByTag(fragmentLink) == null) {
                    mFragmentList.add(new NewestFragment());
                } else {
                    mFragmentList.add(mFragmentManager.findFragmentByTag(fragmentLink));
                }
            } else if (fragmentType.equals(FRAGMENT_TYPE_WEB)) {
                if (mFragmentManager.findFragmentByTag(fragmentLink) == null) {
                    // Web entries become hybrid fragments opened on the entry's link.
                    mFragmentList.add(BaseHybridFragment.newInstance("OtherLevelPage", fragmentLink, "0"));
                } else {
                    mFragmentList.add(mFragmentManager.findFragmentByTag(fragmentLink));
                }
            }
            mTitles.add(title);
        }
        // The pager and its adapter are set up before the tab listener is attached.
        setUpViewPager();
        setTabLayoutListener();
    }
}
