/*
 * Drives a follow-up history screen for one contact. It binds views from the hosting activity,
 * fetches the contact's follow records over HTTP, groups them by calendar day and hands the groups
 * to a RecyclerView adapter. The activity calls initView before setTitleBar, setListener and
 * initData, because those use the views it looks up; initData reads the ids from the intent, binds
 * the adapter to a list the model keeps and starts the first load. Each load ends in one of three
 * states: the list with its bottom tab, an empty view offering to add a record, or a retry view
 * after a failed request.
 */
package com.dortefen.smarthousekeeping.model.conversation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.DpPxUtil;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.conversation.EditRemarkActivity;
import com.dortefen.smarthousekeeping.activity.conversation.FollowHistoryActivity;
import com.dortefen.smarthousekeeping.adapter.conversation.FollowHistoryAdapter;
import com.dortefen.smarthousekeeping.bean.conversation.FollowHistoryListVO;
import com.dortefen.smarthousekeeping.bean.conversation.FollowHistroyBean;
import com.dortefen.smarthousekeeping.bean.conversation.FollowHistroyResponse;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.smarthousekeeping.utils.SameDayTimeUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FollowHistoryModel extends BaseModel {
    /**
     * Hosting activity, used for view lookup, for starting the editor, as the owner of the request
     * dialog and as the EventBus subscriber.
     */
    private final FollowHistoryActivity context;
    private TitleBar tbFollowHistory;
    private TextView tvFollowHistory;
    private RecyclerView rvFollowHistory;
    /**
     * Bottom tab bar, shown only while the list has records.
     */
    private RelativeLayout rlFollowHistory;

    private View emptyView;
    private TextView tvEmptyTips;
    private TextView tvEmptyBtn;
    private ImageView ivEmptyIcon;
    private View noNetView;
    private TextView tvNoNetTips;
    private TextView tvNoNetBtn;
    private ImageView ivNoNetIcon;


    /**
     * Read from the launching intent in initData, with missing extras becoming empty strings.
     * contactId keys the request, and phoneNum and callId are forwarded to the editor.
     */
    private String contactId;
    private String phoneNum;
    private String callId;
    /**
     * Day groups shown by the adapter. The adapter holds this same instance, so it is refilled in
     * place and never replaced.
     */
    private List<FollowHistoryListVO> followHistoryVoList;
    /**
     * Raw records from the latest successful response.
     */
    private List<FollowHistroyBean> followHistoryList;
    private LinearLayoutManager mLayoutManager;
    private FollowHistoryAdapter followHistoryAdapter;

    public FollowHistoryModel(FollowHistoryActivity context) {
        this.context = context;
    }

    public void initView() {
        tbFollowHistory = context.findViewById(R.id.tb_follow_history);
        rvFollowHistory = context.findViewById(R.id.rv_follow_history);
        rlFollowHistory = context.findViewById(R.id.rl_phone_gjjl_bottom_tab);
        tvFollowHistory = context.findViewById(R.id.tv_phone_detail_follow);

        // The empty and no-network placeholders share child ids, so each child is looked up inside
        // its own container rather than from the activity.
        emptyView = context.findViewById(R.id.view_common_dataempty);
        ivEmptyIcon = emptyView.findViewById(R.id.iv_common_netfail);
        tvEmptyTips = emptyView.findViewById(R.id.tv_common_netfail);
        tvEmptyBtn = emptyView.findViewById(R.id.tv_common_enable_default);
        noNetView = context.findViewById(R.id.view_common_netfail);
        ivNoNetIcon = noNetView.findViewById(R.id.iv_common_netfail);
        tvNoNetTips = noNetView.findViewById(R.id.tv_common_netfail);
        tvNoNetBtn = noNetView.findViewById(R.id.tv_common_enable_default);

        mLayoutManager = new LinearLayoutManager(context);
        //设置分割线
        Drawable dividerDrawable = ContextCompat.getDrawable(HyApplicationContext.getApplication(), R.drawable.followrecord_list_divider);
        // The divider drawable and a 1dp height converted to pixels are passed in;
        // FollowRecordDecoration paints the strip.
        rvFollowHistory.addItemDecoration(new FollowRecordDecoration(HyApplicationContext.getApplication(),
                dividerDrawable, DpPxUtil.dip2px(HyApplicationContext.getApplication(), 1)));
        rvFollowHistory.setLayoutManager(mLayoutManager);
    }

    public void setTitleBar() {
        tbFollowHistory.setImmersive(true);
        tbFollowHistory.setBackgroundColor(Color.WHITE);
        tbFollowHistory.setLeftImageResource(R.mipmap.tab_fanhui_black_icon_new);

        tbFollowHistory.setTitle(HyApplicationContext.getApplication().getString(R.string.call_gjll_tb));
        tbFollowHistory.setTitleColor(Color.BLACK);

        tbFollowHistory.setDividerColor(Color.parseColor("#E0E0E4"));
    }

    /**
     * phoneNum and callId are read at click time, so the editor gets the values from initData even
     * though the listeners are set before it runs.
     */
    public void setListener() {
        tbFollowHistory.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                context.onBackPressed();
            }
        });

        tvFollowHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.GJJLLBY_TJGJJL);
                Intent editRemarkIntent = new Intent(context, EditRemarkActivity.class);
                editRemarkIntent.putExtra("phone", phoneNum);
                editRemarkIntent.putExtra("id", callId);
                editRemarkIntent.putExtra("symbol", "followHistory");
                // These are the same four extras the empty-view button sends, so both entry points
                // open the editor the same way.
                editRemarkIntent.putExtra("editfollowHistory", "");
                context.startActivity(editRemarkIntent);
            }
        });
    }

    /**
     * Must run after initView, because the adapter is attached to rvFollowHistory, which is null
     * until then.
     */
    public void initData(Intent intent) {
        contactId = intent.hasExtra("contactId") ? context.getIntent().getStringExtra("contactId") : "";
        phoneNum = intent.hasExtra("phone") ? context.getIntent().getStringExtra("phone") : "";
        callId = intent.hasExtra("id") ? context.getIntent().getStringExtra("id") : "";

        followHistoryVoList = new ArrayList<>();
        followHistoryAdapter = new FollowHistoryAdapter(context, followHistoryVoList);
        rvFollowHistory.setAdapter(followHistoryAdapter);

        loadFollowRecordData();
    }

    /**
     * Hides the list, bottom tab and retry view, then shows the empty placeholder whose button
     * starts the same editor intent as the add-record text.
     */
    private void showEmptyView() {
        rlFollowHistory.setVisibility(View.GONE);
        rvFollowHistory.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);

        emptyView.setVisibility(View.VISIBLE);
        ivEmptyIcon.setImageResource(R.mipmap.ic_common_dataempty);
        tvEmptyTips.setText("还没有记录，赶快添加一条吧～");
        tvEmptyBtn.setText("添加跟进记录");
        tvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Intent editRemarkIntent = new Intent(context, EditRemarkActivity.class);
                editRemarkIntent.putExtra("phone", phoneNum);
                editRemarkIntent.putExtra("symbol", "followHistory");
                editRemarkIntent.putExtra("id", callId);
                editRemarkIntent.putExtra("editfollowHistory", "");
                context.startActivity(editRemarkIntent);
            }
        });
    }

    /**
     * The retry button reruns loadFollowRecordData with the stored contactId, so a later success
     * switches back to the list through onResponse.
     */
    private void showNetFailView() {
        noNetView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        rlFollowHistory.setVisibility(View.GONE);
        rvFollowHistory.setVisibility(View.GONE);
        tvNoNetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                loadFollowRecordData();
            }
        });
    }

    /**
     * Requests the records for contactId under a progress dialog tied to the activity. A null
     * response or null data leaves the current views untouched, and an empty list shows the empty
     * view.
     */
    public void loadFollowRecordData() {
        ((GetRequest) OkHttpUtils.get("https://hyapp.example/app/contacts/followRecordList")
                .params("contactId", contactId)).execute(new DialogCallback<FollowHistroyResponse>(context) {
            @Override
            public void onResponse(boolean isFromCache, FollowHistroyResponse followHistroyResponse, Request request, Response response) {
                if (followHistroyResponse != null && followHistroyResponse.getData() != null) {
                    followHistoryList = followHistroyResponse.getData();

                    if ((followHistoryList != null) && followHistoryList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        noNetView.setVisibility(View.GONE);
                        rvFollowHistory.setVisibility(View.VISIBLE);
                        rlFollowHistory.setVisibility(View.VISIBLE);
                        // Cleared and then refilled in place so the adapter, which holds this
                        // list, sees the new groups after notifyDataSetChanged.
                        followHistoryVoList.clear();
                        List<FollowHistoryListVO> tempVoList = new ArrayList<>();
                        // Holds the previous record's time. A record joins the current group only
                        // if it falls on the same day as the record before it, so grouping relies
                        // on the server returning records ordered by day. For example, records at
                        // 10:00 and 09:00 on one day followed by one on the next day give two
                        // groups of 2 and 1. A day that reappears after another day gets a second
                        // group.
                        Long standardMillis = 0L;
                        List<FollowHistroyBean> itemFoList = null;
                        //按日期分组
                        for (FollowHistroyBean vo : followHistoryList) {
                            // dataTime is parsed as epoch milliseconds, and a non-numeric value
                            // makes Long.parseLong throw here.
                            if (SameDayTimeUtil.isSameDayOfMillis(standardMillis, Long.parseLong(vo.getDataTime()))) {
                                itemFoList.add(vo);
                            } else {
                                FollowHistoryListVO itemVO = new FollowHistoryListVO();
                                // A new group is headed by the formatted date of its first record
                                // and owns the list that later same-day records are appended to.
                                itemVO.setDate(DateUtils.phoneListTimeFormatYMD(vo.getDataTime()));
                                itemFoList = new ArrayList<>();
                                itemFoList.add(vo);
                                itemVO.setFollowHistoryBeanVOList(itemFoList);
                                tempVoList.add(itemVO);
                            }
                            standardMillis = Long.parseLong(vo.getDataTime());
                        }
                        followHistoryVoList.addAll(tempVoList);
                        followHistoryAdapter.notifyDataSetChanged();
                        rvFollowHistory.invalidate();
                    } else {
                        showEmptyView();
                    }
                }
            }

            // The base callback's error handling runs first, then the retry view replaces whatever
            // was showing.
            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                showNetFailView();
            }
        });
    }

    public void scrollToTop() {
        if (rvFollowHistory != null) {
            rvFollowHistory.scrollTo(0, 0);
        }
    }

    /**
     * Registers the activity, not this model, as the subscriber, so each call is paired with
     * unRegisterEventBus on the same activity.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(context);
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(context);
    }

    /**
     * Draws a horizontal divider under each visible row. getItemOffsets keeps the default offsets,
     * so no gap is reserved and the strip is painted over whatever lies just below the row's
     * bottom margin.
     */
    public class FollowRecordDecoration extends RecyclerView.ItemDecoration {

        private final Drawable mDivider;
        private final int mDividerHeight;

        public FollowRecordDecoration(Context context, Drawable divider, int dividerHeight) {
            // A null drawable falls back to the same divider resource, loaded from the given
            // context.
            if (divider == null) {
                mDivider = ContextCompat.getDrawable(context, R.drawable.followrecord_list_divider);
            } else {
                mDivider = divider;
            }
            mDividerHeight = dividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        /**
         * The strip spans the parent's width inside its horizontal padding; for example, a width
         * of 400 px with 16 px padding on each side gives left 16 and right 384. Nothing is drawn
         * while one or no row is visible, so a single record shows no divider. Otherwise every
         * visible row, including the last, gets a strip mDividerHeight pixels tall starting at its
         * bottom plus its bottom margin.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            if (childCount > 1) {
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDividerHeight;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }
}
