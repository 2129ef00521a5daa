/*
 * Shows the visitor-tracking screen with two tabs: local visitors (trace type 0) and free leads
 * (type 1), both backed by the local footmark table. On creation it builds the views and calls the
 * presenter's deleteNearData, exchangeTitle and exchangeViewPager. It then labels each tab with
 * its count of undeleted rows, registers for EventBus refresh events and requests new records of
 * both types from the server, passing the id saved for this user and type. Each response is merged
 * into the table under a per-visitor key, its first record's id is saved, and the tab whose saved
 * id is larger gets checked. A new intent can also switch tabs, and tab changes move the pager.
 */
package com.dortefen.smarthousekeeping.activity.trace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.MvpBaseActivity;
import com.commonhttp.callback.DialogCallback;
import com.db.dao.FootmarkEntity;
import com.db.dao.gen.FootmarkEntityDao;
import com.db.helper.FootmarkDaoOperate;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.ToastUtils;
import com.utils.UserUtils;
import com.utils.eventbus.RefreshTraceFreeEvent;
import com.utils.eventbus.RefreshTraceLocalEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.CommonHybridActicity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.TraceFragmentAdapter;
import com.dortefen.smarthousekeeping.bean.FootmarkResponse;
import com.dortefen.smarthousekeeping.contract.trace.TraceContract;
import com.dortefen.smarthousekeeping.fragment.TraceFragment;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.presenter.trace.TraceActivityPresenter;
import com.dortefen.smarthousekeeping.ui.NoSwipeViewPager;
import com.dortefen.smarthousekeeping.utils.DateUtils;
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
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 本店访客/免费商机
 *
 */

@RouterPage(key = "trace")
public class Trace extends MvpBaseActivity<TraceActivityPresenter> implements TraceContract.AView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = Trace.class.getCanonicalName();
    private final String symbol = "trace";

    private ImageView ivTopLeft;//返回按钮
    private ImageView ivTopRight;// 右上角问号
    private LinearLayout llVisitor;
    private RadioGroup rgVisitor;
    private RadioButton rbLocal, rbFree;
    private NoSwipeViewPager vpVisitor;

    /**
     * Local trace types, stored in each row's traceType and used as pager indexes. loadRemoteData
     * maps them to the server types 10 and 20.
     */
    private static final int TRACELOCAL = 0;//本店访客
    private static final int TRACEFREE = 1;//免费商机
    /**
     * Tab counts above this are shown as this value, so 150 matching rows read "本店访客(99)".
     */
    private static final int MESSAGE_MAX_LIMIT = 99;//通知消息数上限

    //获取服务器的数据类型type，10：本店访客，20：免费商机
    private static final String TRACELOCAL_STR = "10";
    /**
     * onNewIntent matches these strings against the traceType extra to choose a tab.
     */
    private static final String TRACEFREE_STR = "20";

    private static final int TRACELOCAL_STEP = 10;
    private static final int TRACEFREE_STEP = 19;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化View
        initView();
        //初始化数据
        initData();
        //初始化监听
        initListener();

        // This registration is paired with the unregister in onDestroy. Until then,
        // refreshTraceLocal and refreshTraceFree can update the tab labels.
        EventBus.getDefault().register(this);
        //访问后台，加载数据
        loadRemoteData(TRACELOCAL, UserUtils.getLastFoodId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication())));
        // Both requests run independently, and each callback reselects a tab, so the response that
        // finishes last decides which tab ends up checked.
        loadRemoteData(TRACEFREE, UserUtils.getLastFreeId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication())));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trace;
    }

    @Override
    public void initView() {
        ivTopLeft = (ImageView) findViewById(R.id.iv_visitor_topleft);
        ivTopRight = (ImageView) findViewById(R.id.iv_visitor_topright);
        llVisitor = (LinearLayout) findViewById(R.id.ll_visitor);
        rgVisitor = (RadioGroup) findViewById(R.id.rg_visitor);
        vpVisitor = (NoSwipeViewPager) findViewById(R.id.viewpage_trace);
        rbLocal = (RadioButton) findViewById(R.id.rb_local);
        rbFree = (RadioButton) findViewById(R.id.rb_free);

        vpVisitor.setOffscreenPageLimit(0);
    }

    @Override
    public void initData() {
        // Runs before the counts below are computed, so the labels reflect the table after
        // deleteNearData.
        mPresenter.deleteNearData();

        mPresenter.exchangeTitle(); //展示title栏
        mPresenter.exchangeViewPager();//展示ViewPager栏
        // These counts read only rows already in the table. The remote loads started in onCreate
        // never call these setters, so merged rows change the labels only when a refresh event or
        // a new onCreate recomputes them.
        setTraceLocalText();//设置本店访客的消息数
        setTraceFreeText();//设置免费商机的消息数
    }

    @Override
    public void initListener() {
        ivTopLeft.setOnClickListener(this);
        ivTopRight.setOnClickListener(this);
        rgVisitor.setOnCheckedChangeListener(this);
    }

    /**
     * Maps local type 0 to server type 10 and 1 to 20; any other value sends 0. On a non-empty
     * list it merges the records into the table and saves element 0's id as the cursor for that
     * type's next request.
     */
    private void loadRemoteData(final int type, String id) {
        int remoteType = 0;
        if (type == 0) {
            remoteType = 10;
        } else if (type == 1) {
            remoteType = 20;
        }

        GetRequest request = OkHttpUtils.get("https://api.example/app/trace/list")
                .params("type", remoteType + "")
                .params("id", id);
        request.execute(new DialogCallback<FootmarkResponse>(this) {
                            @Override
                            public void onResponse(boolean isFromCache, FootmarkResponse traceResponse, Request request, Response response) {
                                if (traceResponse != null && traceResponse.getData() != null) {
                                    List<FootmarkEntity> tempFootmarkList = traceResponse.getData();
                                    if (tempFootmarkList != null && tempFootmarkList.size() > 0) {
                                        insertRemoteData(tempFootmarkList, type);
                                        // Element 0 is the last record written by
                                        // insertRemoteData's reverse loop, and its id becomes the
                                        // saved id for the next load.
                                        if (type == 0) {
                                            UserUtils.setLastFoodId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication()), tempFootmarkList.get(0).getId());
                                        } else if (type == 1) {
                                            UserUtils.setLastFreeId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication()), tempFootmarkList.get(0).getId());
                                        }
                                    }

                                }
                                // Both saved ids are parsed as longs even when this response had
                                // no data. With lastFoodId 120 and lastFreeId 130 the free tab is
                                // checked; equal ids check the local tab. A change of checked
                                // button fires onCheckedChanged, which logs and moves the pager.
                                long lastFoodId = Long.parseLong(UserUtils.getLastFoodId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication())));
                                long lastFreeId = Long.parseLong(UserUtils.getLastFreeId(HyApplicationContext.getApplication(), UserUtils.getUserId(HyApplicationContext.getApplication())));
                                if (lastFreeId > lastFoodId) {
                                    rbFree.setChecked(true);
                                } else {
                                    rbLocal.setChecked(true);
                                }
                            }
                        }

        );
    }

    /**
     * Walks the list from last to first, building one row per record keyed "bUserId_cUserId_type".
     * For example, bUserId 5, cUserId 8 and type 1 give "5_8_1", so a repeat visit updates the
     * existing row instead of adding one.
     */
    private void insertRemoteData(List<FootmarkEntity> tempFootmarkList, int type) {
        for (int i = tempFootmarkList.size() - 1; i >= 0; i--) {
            FootmarkEntity remoteFootmark = tempFootmarkList.get(i);
            FootmarkEntity footmarkEntity = new FootmarkEntity();
            footmarkEntity.setId(remoteFootmark.getId());
            footmarkEntity.setCateId(remoteFootmark.getCateId());
            // New rows start with status 0 and unreadCount 0, and carry the local trace type, not
            // the server type.
            footmarkEntity.setStatus((byte) 0);
            footmarkEntity.setTraceTime(remoteFootmark.getTraceTime());
            footmarkEntity.setbUserId(remoteFootmark.getbUserId());
            footmarkEntity.setCityId(remoteFootmark.getCityId());
            footmarkEntity.setcUserId(remoteFootmark.getcUserId());
            footmarkEntity.setcUserName(remoteFootmark.getcUserName());
            footmarkEntity.setFaceUrl(remoteFootmark.getFaceUrl());
            footmarkEntity.setInvatation(remoteFootmark.getInvatation());
            footmarkEntity.setTraceType(type);
            String index_b_c_trace = remoteFootmark.getbUserId() + "_" + remoteFootmark.getcUserId() + "_" + type;
            footmarkEntity.setIndex_b_c_trace(index_b_c_trace);
            // traceTime is parsed as a millisecond timestamp. Only a time that
            // isTwoStringDayEquals matches against now gets isDeleted 0; others get 1 and are left
            // out of the tab counts. If parsing fails, the stack trace is printed and isDeleted
            // keeps the new entity's default.
            try {
                if (DateUtils.isTwoStringDayEquals(System.currentTimeMillis(), Long.parseLong(footmarkEntity.getTraceTime()))) {
                    footmarkEntity.setIsDeleted((byte) 0);
                } else {
                    footmarkEntity.setIsDeleted((byte) 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            footmarkEntity.setUnreadCount(0);

            WhereCondition traceCondition = FootmarkEntityDao.Properties.Index_b_c_trace.eq(index_b_c_trace);
            List<FootmarkEntity> footmarkEntities = FootmarkDaoOperate.queryByCondition(HyApplicationContext.getApplication(), traceCondition);
            if (footmarkEntities == null || footmarkEntities.size() == 0) {
                FootmarkDaoOperate.insert(HyApplicationContext.getApplication(), footmarkEntity);
            } else {
                // When several rows match, the last one returned is updated. It keeps its status,
                // unread count, traceType and cUserId, takes the remote values for the other
                // fields, and gets isDeleted 0 regardless of trace time, so it counts again.
                FootmarkEntity localFootmark = footmarkEntities.get(footmarkEntities.size() - 1);
                localFootmark.setId(remoteFootmark.getId());
                localFootmark.setCateId(remoteFootmark.getCateId());
                localFootmark.setTraceTime(remoteFootmark.getTraceTime());
                localFootmark.setbUserId(remoteFootmark.getbUserId());
                localFootmark.setCityId(remoteFootmark.getCityId());
                localFootmark.setcUserName(remoteFootmark.getcUserName());
                localFootmark.setFaceUrl(remoteFootmark.getFaceUrl());
                localFootmark.setInvatation(remoteFootmark.getInvatation());
                localFootmark.setIsDeleted((byte) 0);

                FootmarkDaoOperate.updateData(HyApplicationContext.getApplication(), localFootmark);
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent calls below read the new extras rather than
        // the launching ones.
        setIntent(intent);
        // Acts only when Refresh equals "RefreshFootmarkActivity" and traceType is present. "10"
        // checks the local tab, "20" the free tab, and any other value changes nothing.
        if (getIntent().hasExtra("Refresh") && getIntent().hasExtra("traceType")
                && "RefreshFootmarkActivity".equals(getIntent().getStringExtra("Refresh"))) {
            String type = getIntent().getStringExtra("traceType");
            switch (type) {
                case TRACELOCAL_STR:
                    rbLocal.setChecked(true);
                    break;
                case TRACEFREE_STR:
                    rbFree.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_visitor_topleft:
                finish();
                break;
            case R.id.iv_visitor_topright:
                // The help icon logs an event and opens a hybrid web page with the system title
                // bar and close button shown and an empty title.
                LogUmengAgent.ins().log(LogUmengEnum.FKZJ_JS);
                Map<String, Object> maps = new HashMap<>();
                maps.put("isTitleBarShow", "true"); // 是否显示系统自带标题栏
                maps.put("isTitleCloseShow", "true"); // 是否显示标题左侧的关闭键
                maps.put("title", ""); // 标题
                maps.put("url", "https://cdn.example/help/m.html"); // 设置网页地址
                startActivity(CommonHybridActicity.newIntent(this, maps));
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Runs for user taps and for the setChecked calls in the load callback and onNewIntent.
        // Each case logs two analytics events, then shows page 0 or 1, which matches the fragment
        // order built in showVipViewPager.
        switch (checkedId) {
            case R.id.rb_local://本店访客

                LogUmengAgent.ins().log(LogUmengEnum.FKZJ.getEventid(), LogUmengAgent.ins().genKeyValueMap("FKZJ_XXTJ","FKZJ_BDFK"));
                LogUmengAgent.ins().log(LogUmengEnum.BDFK_tab);

                vpVisitor.setCurrentItem(0);
                break;
            case R.id.rb_free://免费商机

                LogUmengAgent.ins().log(LogUmengEnum.FKZJ.getEventid(), LogUmengAgent.ins().genKeyValueMap("FKZJ_XXTJ","FKZJ_MFSJ"));
                LogUmengAgent.ins().log(LogUmengEnum.MFSJ_tab);

                vpVisitor.setCurrentItem(1);
                break;
        }
    }

    /**
     * 显示toast
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected TraceActivityPresenter initPresenter() {
        return new TraceActivityPresenter(this, this);
    }

    @Override
    public void showVipTitle() {
        llVisitor.setVisibility(View.GONE);
        rgVisitor.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoneVipTitle() {
        llVisitor.setVisibility(View.VISIBLE);
        rgVisitor.setVisibility(View.GONE);
    }

    @Override
    public void showVipViewPager() {
        // Fragments are added in trace-type order, so the page index equals the type. The
        // offscreen limit of size minus one (here 1) keeps the other page alive while either is
        // shown.
        List<TraceFragment> vistorFragmentList = new ArrayList<>();
        vistorFragmentList.add(TraceFragment.getInstance(0));
        vistorFragmentList.add(TraceFragment.getInstance(1));

        TraceFragmentAdapter vistorFragmentAdapter = new TraceFragmentAdapter(getSupportFragmentManager(), vistorFragmentList);
        vpVisitor.setOffscreenPageLimit(vistorFragmentList.size() - 1);
        vpVisitor.setAdapter(vistorFragmentAdapter);
        vpVisitor.setCurrentItem(0);
    }

    @Override
    public void showNoneVipViewPager() {
        // Builds a pager with only the type 0 page.
        TraceFragmentAdapter vistorFragmentAdapter = new TraceFragmentAdapter(getSupportFragmentManager(), TraceFragment.getInstance(0));
        vpVisitor.setAdapter(vistorFragmentAdapter);
        vpVisitor.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the label is set on the UI thread wherever the event was
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTraceLocal(RefreshTraceLocalEvent event) {
        setTraceLocalText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTraceFree(RefreshTraceFreeEvent event) {
        setTraceFreeText();
    }

    /**
     * Counts this user's rows with isDeleted 0 and traceType 0. With no rows the label has no
     * number; otherwise the count is capped at 99, so 3 rows give "本店访客(3)".
     */
    private void setTraceLocalText() {
        WhereCondition bUserIdCondition = FootmarkEntityDao.Properties.BUserId.eq(UserUtils.getUserId(HyApplicationContext.getApplication()));
        WhereCondition isDeletedCondition = FootmarkEntityDao.Properties.IsDeleted.eq(0);
        WhereCondition traceTypeCondition = FootmarkEntityDao.Properties.TraceType.eq(0);
        List<FootmarkEntity> footmarkList = FootmarkDaoOperate.queryByCondition(HyApplicationContext.getApplication(), bUserIdCondition, isDeletedCondition, traceTypeCondition);
        if (footmarkList == null || footmarkList.size() < 1) {
            rbLocal.setText("本店访客");
        } else {
            if (footmarkList.size() > MESSAGE_MAX_LIMIT) {
                rbLocal.setText("本店访客(" + MESSAGE_MAX_LIMIT + ")");
            } else {
                rbLocal.setText("本店访客(" + footmarkList.size() + ")");
            }
        }
    }

    /**
     * Same as setTraceLocalText but for traceType 1 and the free-leads button.
     */
    private void setTraceFreeText() {
        WhereCondition bUserIdCondition = FootmarkEntityDao.Properties.BUserId.eq(UserUtils.getUserId(HyApplicationContext.getApplication()));
        WhereCondition isDeletedCondition = FootmarkEntityDao.Properties.IsDeleted.eq(0);
        WhereCondition traceTypeCondition = FootmarkEntityDao.Properties.TraceType.eq(1);
        List<FootmarkEntity> footmarkList = FootmarkDaoOperate.queryByCondition(HyApplicationContext.getApplication(), bUserIdCondition, isDeletedCondition, traceTypeCondition);
        if (footmarkList == null || footmarkList.size() < 1) {
            rbFree.setText("免费商机");
        } else {
            if (footmarkList.size() > MESSAGE_MAX_LIMIT) {
                rbFree.setText("免费商机(" + MESSAGE_MAX_LIMIT + ")");
            } else {
                rbFree.setText("免费商机(" + footmarkList.size() + ")");
            }
        }
    }
}
