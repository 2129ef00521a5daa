/*
 * Shows the user's goods as a paged list. initView finds the views, and initData must follow it.
 * initData sets up the title bar with a publish action, routes pull-to-refresh and load-more to
 * getData, and loads page 1. getData keeps the shared goods list and pageNum in step with the
 * pages the server returns. The inner adapter reads goods directly, so every change to the list is
 * followed by notifyDataSetChanged. The EventBus methods register the activity, not this model, as
 * the subscriber.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.GoodsDetailPlusActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.GoodsListActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.GoodsPublishActivity;
import com.dortefen.smarthousekeeping.bean.goods.GoodsListResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 商品列表：分页加载（app/goods/list），点击进入商品详情，标题栏右侧发布新商品。
 */
public class GoodsListModel extends BaseModel {
    private final GoodsListActivity context;
    private TitleBar titleBar;
    private XRecyclerView xrvGoods;
    private View emptyView;
    /**
     * Backing data for GoodsAdapter. getData replaces it on refresh and appends to it on
     * load-more.
     */
    private final List<GoodsListResponse.GoodsItem> goods = new ArrayList<>();
    private GoodsAdapter adapter;
    /**
     * Last page whose response arrived. It changes only in onResponse, so a failed load-more asks
     * for the same next page again.
     */
    private int pageNum = 1;

    public GoodsListModel(GoodsListActivity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) context.findViewById(R.id.tb_goods_list);
        xrvGoods = (XRecyclerView) context.findViewById(R.id.xrv_goods_list);
        emptyView = context.findViewById(R.id.ll_goods_empty);
    }

    @Override
    public void initData() {
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setTitle("我的商品");
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                context.onBackPressed();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("发布") {
            @Override
            public void performAction(View view) {
                context.startActivity(GoodsPublishActivity.newIntent(context, 0, null));
            }
        });
        xrvGoods.setLayoutManager(new LinearLayoutManager(context));
        xrvGoods.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        adapter = new GoodsAdapter();
        xrvGoods.setAdapter(adapter);
        getData(true);
    }

    public void registerEventBus() {
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(context);
        }
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(context);
    }

    /**
     * refresh loads page 1 again and replaces the list; otherwise the next page is appended.
     */
    public void getData(final boolean refresh) {
        // With pageNum 3, load-more requests page 4 and refresh requests page 1. The page is
        // captured here so the callback can store exactly the page it asked for.
        final int page = refresh ? 1 : pageNum + 1;
        OkHttpUtils.get("https://app.example/app/goods/list")
                .params("pageNum", "" + page)
                .execute(new DialogCallback<GoodsListResponse>(context, false) {
                    @Override
                    public void onResponse(boolean isFromCache, GoodsListResponse result, Request request, Response response) {
                        pageNum = page;
                        if (refresh) {
                            // Cleared in the callback rather than before the request, so the old
                            // items stay on screen while page 1 loads.
                            goods.clear();
                        }
                        // An empty or missing page ends paging: setNoMore(true) stops further
                        // load-more calls. pageNum still advances to that page.
                        boolean more = result != null && result.getData() != null && !result.getData().isEmpty();
                        if (more) {
                            goods.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Both completions are called because the same callback serves refresh and
                        // load-more and does not know which one started the load.
                        xrvGoods.refreshComplete();
                        xrvGoods.loadMoreComplete();
                        xrvGoods.setNoMore(!more);
                        // Visibility follows the whole list, not the last page. An empty later
                        // page therefore does not hide items already shown.
                        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                        xrvGoods.setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // The base callback's error handling runs first. Then both loading
                        // indicators are stopped so the list is not left spinning, while goods and
                        // pageNum stay unchanged.
                        super.onError(isFromCache, call, response, e);
                        xrvGoods.refreshComplete();
                        xrvGoods.loadMoreComplete();
                    }
                });
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsHolder> {
        @Override
        public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false));
        }

        @Override
        public void onBindViewHolder(GoodsHolder holder, int position) {
            // The listener is rebound on every bind so a recycled row opens the goods of the item
            // it now shows.
            final GoodsListResponse.GoodsItem item = goods.get(position);
            holder.tvTitle.setText(item.getTitle());
            holder.tvPrice.setText(item.getPrice());
            holder.tvState.setText(item.getStateDesc());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // The detail screen receives the item's id under the goodsId extra.
                    context.startActivity(new Intent(context, GoodsDetailPlusActivity.class).putExtra("goodsId", item.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }

    /**
     * Caches the three text views of a row so binding does not repeat findViewById. It is static
     * because it needs nothing from the model.
     */
    private static class GoodsHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvPrice, tvState;

        GoodsHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_item_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_item_price);
            tvState = (TextView) itemView.findViewById(R.id.tv_goods_item_state);
        }
    }
}
