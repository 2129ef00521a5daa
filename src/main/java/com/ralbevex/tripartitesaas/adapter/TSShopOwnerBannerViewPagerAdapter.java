/*
 * Fills each banner page with one order reminder and remembers the views by position so that tags
 * can be filled later. initTagList fills the tags of a remembered page; it runs for position 0 as
 * soon as that page is bound, and for other pages only when called from outside.
 */
package com.ralbevex.tripartitesaas.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.bean.home.TSOrderRemindCardItemsBean;
import com.ralbevex.tripartitesaas.utils.SRouterUtils;
import com.ralbevex.tripartitesaas.widget.SIndicatorView;
import com.view.rollerview.adapter.StaticPagerAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * Pages of the order-reminder banner: the customer, the order and the follow-up button, which
 * opens the order's page. The tags are filled in for the page on screen (initTagList).
 */
public class TSShopOwnerBannerViewPagerAdapter extends StaticPagerAdapter {

    private final Context mContext;
    private final List<TSOrderRemindCardItemsBean.OrderRemindCardItemsDTO> mData;
    /**
     * Position to bound page view; entries are added in onBind and removed in destroyItem, so
     * initTagList only finds pages still alive.
     */
    private final SparseArray<View> mPages = new SparseArray<>();

    public TSShopOwnerBannerViewPagerAdapter(Context context, List<TSOrderRemindCardItemsBean.OrderRemindCardItemsDTO> data, SIndicatorView indicator) {
        mContext = context;
        mData = data;
        // The indicator is sized to the item count, so data must not be null here even though
        // getCount allows null.
        indicator.initIndicator(data.size());
    }

    @Override
    public View getView(ViewGroup container, int position) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.item_ts_order_remind, container, false);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBind(View view, int position) {
        final TSOrderRemindCardItemsBean.OrderRemindCardItemsDTO item = mData.get(position);
        // The view is stored before the null check, so a page for a null item is still found by
        // initTagList, which then returns on the null item.
        mPages.put(position, view);
        if (item == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_ts_remind_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_ts_remind_content)).setText(item.getContent());
        TextView button = view.findViewById(R.id.tv_ts_remind_btn);
        button.setText(item.getRemindText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                SRouterUtils.openWebPage(mContext, item.getUrl());
            }
        });
        if (position == 0) {
            initTagList(0);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mPages.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Shows the tags of the order at position on its page.
     */
    public void initTagList(int position) {
        View page = mPages.get(position);
        if (page == null || mData.get(position) == null) {
            return;
        }
        LinearLayout tags = page.findViewById(R.id.ll_ts_remind_tags);
        // Old tag views are removed first so repeated calls do not stack duplicates.
        tags.removeAllViews();
        List<String> list = mData.get(position).getTags();
        if (list == null) {
            return;
        }
        for (String tag : list) {
            // Each tag view is inflated without attaching, then added, one per string in list
            // order; a null list leaves the row empty.
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_ts_tag, tags, false);
            tv.setText(tag);
            tags.addView(tv);
        }
    }
}
