/*
 * Reads the user's score and the prizes from the welfare endpoint and shows them in a two-column
 * grid whose inline adapter reads mPrizes. loadPrizes merges every activity's prizes into one list
 * in server order. It runs on create and again on each ExchangeSuccessEvent, which the activity
 * listens for from onCreate until onDestroy. Tapping a prize opens WelfareDetailActivity with that
 * prize's id.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.Urls;
import com.utils.eventbus.ExchangeSuccessEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.welfare.WelFareDetail;
import com.dortefen.smarthousekeeping.bean.welfare.WelfareActive;
import com.dortefen.smarthousekeeping.bean.welfare.WelfareData;
import com.dortefen.smarthousekeeping.bean.welfare.WelfareResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分兑换 (router key "pointexchange"): the user's 通宝 and the prizes of every welfare activity
 * (app/welfare/more); a prize opens its detail, where it is exchanged. Read again after an
 * exchange succeeds.
 */
public class ExchangeListActivity extends BaseActivity<BaseModel> {
    /**
     * The merged prizes of all activities, cleared and refilled in place on each load, so the
     * adapter always sees the same list.
     */
    private final List<WelFareDetail> mPrizes = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mTvScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_list);
        TitleBar titleBar = findViewById(R.id.tb_exchange_list);
        titleBar.setTitle("积分兑换");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        mTvScore = findViewById(R.id.tv_exchange_list_score);
        RecyclerView rv = findViewById(R.id.rv_exchange_list);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A bare anonymous ViewHolder is enough, because bindPrize looks up each view by
                // id on every bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_my_welfare_goods, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindPrize(holder.itemView, mPrizes.get(position));
            }

            @Override
            public int getItemCount() {
                return mPrizes.size();
            }
        };
        rv.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
        loadPrizes();
    }

    /**
     * Fills one grid cell; for example, an equal value of 500 and a real value of 20 read "500通宝"
     * and "价值20元".
     */
    private void bindPrize(View item, final WelFareDetail prize) {
        ((TextView) item.findViewById(R.id.tv_goods_title)).setText(prize.getName());
        ((TextView) item.findViewById(R.id.tv_goods_tongbao)).setText(prize.getEqualValue() + "通宝");
        ((TextView) item.findViewById(R.id.tv_goods_price)).setText("价值" + prize.getRealValue() + "元");
        ImageView icon = item.findViewById(R.id.iv_goods_icon);
        // Only the first picture is shown; with no pictures the load is given a null URL, so only
        // the no-picture image can appear.
        String pic = prize.getPics() == null || prize.getPics().isEmpty() ? null : prize.getPics().get(0).getUrl();
        Glide.with(this).load(pic).placeholder(R.mipmap.info_detail_no_pic).error(R.mipmap.info_detail_no_pic).into(icon);
        // The listener is set again on every bind, so a recycled cell always opens the prize it
        // now shows.
        item.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                startActivity(WelfareDetailActivity.newIntent(ExchangeListActivity.this, prize.getPrizeId()));
            }
        });
    }

    private void loadPrizes() {
        OkHttpUtils.get(Urls.WELFARE_MORE).execute(new DialogCallback<WelfareResponse>(this) {
            @Override
            public void onResponse(boolean isFromCache, WelfareResponse welfare, Request request, Response response) {
                WelfareData data = welfare == null ? null : welfare.getData();
                // A missing body, or a screen that is closing, leaves the current list and score
                // as they are.
                if (data == null || isFinishing()) {
                    return;
                }
                // A score of 120, for example, shows 我的通宝：120.
                mTvScore.setText("我的通宝：" + data.getCurrentScore());
                mPrizes.clear();
                if (data.getActivities() != null) {
                    // Prizes keep the server's activity order, then each activity's own prize
                    // order; null activities and null prize lists are skipped.
                    for (WelfareActive active : data.getActivities()) {
                        if (active != null && active.getPrizes() != null) {
                            mPrizes.addAll(active.getPrizes());
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on the main thread, since the reload ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeSuccessEvent event) {
        // Reloads the whole list and the score after an exchange elsewhere has changed them.
        loadPrizes();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
