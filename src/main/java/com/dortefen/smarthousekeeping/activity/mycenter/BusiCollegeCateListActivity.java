/*
 * Shows a paged list of articles for one category, loaded from a list endpoint, with a one-column
 * sort filter above it. getExtraData reads the category id and title from the intent, and initView
 * connects the list's refresh and load-more gestures to getListData. getListData sends a cursor
 * taken from the last item received, and a refresh or a new sort choice first resets that cursor
 * to zero. dataList is shared with the adapter and is changed in place. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, and a payment-success event makes the
 * adapter refresh its items.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.ToastUtils;
import com.utils.eventbus.CollegePaySuccessEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.CommonDecoration;
import com.view.filter.FilterBean;
import com.view.filter.FilterView;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.BusiCollegeAdapter;
import com.dortefen.smarthousekeeping.bean.BusiCollegeListData;
import com.dortefen.smarthousekeeping.bean.BusiCollegeListResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:商学院分类列表
 */
@RouterPage(key = "story")
public class BusiCollegeCateListActivity extends BaseActivity {

    /**
     * Intent extra keys that both newIntent overloads write and getExtraData reads back.
     */
    public static final String CATEGORYID = "categoryId";
    public static final String TITLE = "title";

    //标题栏
    private ImageView iv_college_cate_list_back;
    private TextView tv_college_cate_list_title;
    private TextView tv_college_cate_list_filter;

    /**
     * Sent as the categoryId request parameter; if the extra is absent, string concatenation sends
     * the text "null".
     */
    private String categoryId;
    private String title;

    //刷新获取的最后一个参数
    private long lastSortId;
    /**
     * Paging cursor, together with lastSortId and id: it holds the pv value of the last item
     * received, and all three are reset to zero on refresh.
     */
    private String num = "0";
    private long id = 0;

    //筛选
    private FilterView fv_college_cate_list;
    /**
     * Id of the chosen sort option (0, 10, 20 or 30, as built in initFilterData), sent as
     * queryType on every request.
     */
    private int queryType = 0;

    //列表
    private XRecyclerView rv_college_cate_list;
    private BusiCollegeAdapter listAdapter;
    /**
     * The adapter holds this same list, so it is cleared and appended in place rather than
     * replaced, followed by notifyDataSetChanged.
     */
    private final List<BusiCollegeListData> dataList = new ArrayList<>();
    /**
     * Sort options in display order, so a position reported by the filter view indexes straight
     * into this list.
     */
    private final List<FilterBean> beanList = new ArrayList<>();

    /**
     * The symbol extra is written here but is not read anywhere in this class.
     */
    public static Intent newIntent(Context context, String cateId, String title, String symbol) {
        Intent intent = new Intent(context, BusiCollegeCateListActivity.class);
        intent.putExtra(CATEGORYID, cateId);
        intent.putExtra(TITLE, title);
        intent.putExtra("symbol", symbol);
        return intent;
    }

    /**
     * Defaults symbol to "story", the same value as the RouterPage key.
     */
    public static Intent newIntent(Context context, String cateId, String title) {
        Intent intent = new Intent(context, BusiCollegeCateListActivity.class);
        intent.putExtra(CATEGORYID, cateId);
        intent.putExtra(TITLE, title);
        intent.putExtra("symbol", "story");
        return intent;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to the views it looks up.
        setContentView(R.layout.activity_college_cate_list);
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * 根据 findViewById 为成员变量赋值，为变量设置监听器等
     */
    private void initView() {
        iv_college_cate_list_back = findViewById(R.id.iv_college_cate_list_back);
        tv_college_cate_list_title = findViewById(R.id.tv_college_cate_list_title);
        tv_college_cate_list_filter = findViewById(R.id.tv_college_cate_list_filter);
        rv_college_cate_list = findViewById(R.id.rv_college_cate_list);

        fv_college_cate_list = findViewById(R.id.fv_college_cate_list);

        rv_college_cate_list.setLayoutManager(new LinearLayoutManager(this));
        // Refresh passes true, which resets the cursor and replaces the list; load-more passes
        // false, which continues from the last item.
        rv_college_cate_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getListData(true);
            }

            @Override
            public void onLoadMore() {
                getListData(false);
            }
        });
        listAdapter = new BusiCollegeAdapter(this, dataList);
        rv_college_cate_list.setAdapter(listAdapter);
        rv_college_cate_list.addItemDecoration(new CommonDecoration(this));

        fv_college_cate_list.setOnItemClickListener(new FilterView.OnItemClickListener() {
            @Override
            public void onClick(List<Integer> positions) {
                try {
                    // Only the first selected position is used. An empty list or an out-of-range
                    // index throws, the catch prints it, and no reload happens.
                    queryType = beanList.get(positions.get(0)).getId();
                    // This switch only records analytics; any other id is still kept and triggers
                    // the reload.
                    switch (queryType) {
                        case 0:
                            LogUmengAgent.ins().log(LogUmengEnum.SXY_XQY_SHX_MRPX);
                            break;
                        case 10:
                            LogUmengAgent.ins().log(LogUmengEnum.SXY_XQY_SHX_LLLYX);
                            break;
                        case 20:
                            LogUmengAgent.ins().log(LogUmengEnum.SXY_XQY_SHX_SJJDY);
                            break;
                        case 30:
                            LogUmengAgent.ins().log(LogUmengEnum.SXY_XQY_SHX_SJYDJ);
                            break;
                    }
                    // A new sort order restarts from the first page, because a cursor from the
                    // previous order would not match it.
                    getListData(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fv_college_cate_list.setOnClearTabListener(new FilterView.OnClearTabListener() {
            @Override
            public void onClick() {
                // Puts back the unselected filter icon when the filter view clears its tab.
                Drawable drawable = getResources().getDrawable(R.mipmap.busi_college_screen);
                tv_college_cate_list_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        });
    }



    private void initData() {
        // Extras are read first, because the title bar needs title and the request needs
        // categoryId.
        getExtraData();
        initTitleBarData();
        initFilterData();
        getListData(true);
    }

    /**
     * 获取Intent携带数据
     */
    private void getExtraData() {
        categoryId = getIntent().getStringExtra(CATEGORYID);
        title = getIntent().getStringExtra(TITLE);
    }

    /**
     * 初始化标题栏数据
     */
    private void initTitleBarData() {
        tv_college_cate_list_title.setText(title);
        iv_college_cate_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                finish();
            }
        });
        tv_college_cate_list_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Toggles the first filter tab, and the icon then follows whether the panel ended
                // up visible.
                fv_college_cate_list.chose(0);
                if (fv_college_cate_list.isFilterVisible()) {
                    LogUmengAgent.ins().log(LogUmengEnum.SXY_XQY_SHX);
                    Drawable drawable = getResources().getDrawable(R.mipmap.busi_college_screen_selected);
                    tv_college_cate_list_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.busi_college_screen);
                    tv_college_cate_list_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        });
    }

    /**
     * Builds a single column of four options. beanList is appended to rather than rebuilt, so this
     * runs once, from initData.
     */
    private void initFilterData() {

        List<List<FilterBean>> filterList = new ArrayList<>();
        FilterBean filterBean02 = new FilterBean();
        filterBean02.setContent("默认排序");
        filterBean02.setId(0);
        beanList.add(filterBean02);
        FilterBean filterBean01 = new FilterBean();
        filterBean01.setContent("浏览量优先");
        filterBean01.setId(10);
        beanList.add(filterBean01);
        FilterBean filterBean = new FilterBean();
        filterBean.setContent("发表时间由近及远");
        filterBean.setId(20);
        beanList.add(filterBean);
        FilterBean filterBean03 = new FilterBean();
        filterBean03.setContent("发表时间由远及近");
        filterBean03.setId(30);
        beanList.add(filterBean03);
        filterList.add(beanList);
        fv_college_cate_list.setFilterList(filterList, null);
    }

    /**
     * The flag marks a first-page load: it resets the cursor and later clears the list. For
     * example, if the last item of a page has sortId 57, pv "120" and id 9, load-more sends
     * sortId=57, num=120, id=9.
     */
    private void getListData(boolean isShowDialog) {
        if (isShowDialog) {
            lastSortId = 0;
            num = "0";
            id = 0;
        }

        GetRequest getRequest = OkHttpUtils.get("https://api.housekeeping.example/app/school/articles/list");
        getRequest.params("sortId", lastSortId + "");
        getRequest.params("categoryId", categoryId + "");
        getRequest.params("queryType", queryType + "");
        getRequest.params("num", num + "");
        getRequest.params("id", id + "");
        getRequest.execute(new DialogCallback<BusiCollegeListResponse>(this) {

            @Override
            public void onResponse(boolean isFromCache, BusiCollegeListResponse busiCollegeListResponse, Request request, Response response) {
                // Stops whichever indicator this request started.
                if (isShowDialog) {
                    rv_college_cate_list.refreshComplete();
                } else {
                    rv_college_cate_list.loadMoreComplete();
                }

                // A missing body or missing data shows a toast and leaves both the list and the
                // cursor unchanged.
                if (busiCollegeListResponse == null || busiCollegeListResponse.getData() == null) {
                    ToastUtils.showShortToast("获取数据异常，请稍后重试");
                    return;
                }

                // The last item of a page becomes the cursor for the next page; an empty page
                // disables load-more and keeps the old cursor.
                if (busiCollegeListResponse.getData().size() > 0) {
                    BusiCollegeListData data = busiCollegeListResponse.getData().get(busiCollegeListResponse.getData().size() - 1);
                    lastSortId = data.getSortId();
                    num = data.getPv();
                    id = data.getId();
                } else {
                    rv_college_cate_list.setNoMore(true);
                }

                // Clearing waits until the response arrives, so the old rows stay visible during a
                // refresh.
                if (isShowDialog) {
                    dataList.clear();
                }

                dataList.addAll(busiCollegeListResponse.getData());
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // The callback cannot tell whether a refresh or a load-more failed, so it stops
                // both indicators.
                rv_college_cate_list.refreshComplete();
                rv_college_cate_list.loadMoreComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 商学院支付成功刷新列表的事件总线
     *
     * @param action 接受事件类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollegePaySuccessEvent action) {
        // Payment success is posted by BusiCollegeDetailActivity.onJsCall.
        listAdapter.refreshItem();
    }

}
