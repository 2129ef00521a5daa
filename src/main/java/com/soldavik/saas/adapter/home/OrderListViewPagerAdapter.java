/*
 * Drives a rolling banner of order reminders. getView inflates a fresh item_home_order_holder
 * page, and onBind fills it from the HomeOrderRemindListBean at that position: titles, name, type,
 * first tag, address, time, an optional overtime row and the follow-up button text. The
 * constructor sizes the SIndicatorView to one dot per entry. The whole page and the follow-up
 * button both report the click, log a saas point with the remind text, open the entry's URL as a
 * web page and post BackFromBannerEventAction on the default EventBus.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.HomeOrderRemindListBean;
import com.soldavik.saas.utils.BackFromBannerEventAction;
import com.soldavik.saas.utils.SRouterUtils;
import com.soldavik.saas.widget.SIndicatorView;
import com.utils.DpPxUtil;
import com.utils.maidian.WMDAUtils;
import com.view.rollerview.adapter.StaticPagerAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderListViewPagerAdapter extends StaticPagerAdapter {
    private OrderListBannerTagListAdapter adapter;
    private final List<HomeOrderRemindListBean.RemindTagItemsDTO> dataBeans = new ArrayList<>();

    private final List<HomeOrderRemindListBean> mShopOwnerBannerBean;

    private final Context mContext;

    /**
     * The list size is read here straight away, so the list must be non-null at construction even
     * though getCount tolerates null. Two sizes, 10dp and 3dp, are converted to pixels and passed
     * with two drawables to the indicator.
     */
    public OrderListViewPagerAdapter(Context context, List<HomeOrderRemindListBean> shopOwnerBannerBean, SIndicatorView indicator) {
        this.mShopOwnerBannerBean = shopOwnerBannerBean;
        mContext = context;
        indicator.initIndicatorWithDiffWidth(shopOwnerBannerBean.size(), DpPxUtil.dip2px(context, 10f), DpPxUtil.dip2px(context, 3f),
                R.drawable.bg_s_circle_d9d9d9_3, R.drawable.bg_s_rectangle_006fff_0099ff_cor_2dot5);
    }

    @Override
    public View getView(ViewGroup viewGroup, int position) {
        // Inflates a new, unbound page from the parent's context; all content is set afterwards in
        // onBind.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_order_holder, viewGroup, false);
    }

    @Override
    public int getCount() {
        return mShopOwnerBannerBean == null ? 0 : mShopOwnerBannerBean.size();
    }

    @Override
    public void onBind(View view, final int position) {
        // A null entry leaves the page exactly as inflated, with no text and no click listeners.
        if (mShopOwnerBannerBean.get(position) == null) {
            return;
        }

        ((TextView) view.findViewById(R.id.tv_service_address_title)).setText(mShopOwnerBannerBean.get(position).getTitleFirst());
        ((TextView) view.findViewById(R.id.tv_distribution_time_title)).setText(mShopOwnerBannerBean.get(position).getTitleSecond());
        ((TextView) view.findViewById(R.id.tv_name)).setText(mShopOwnerBannerBean.get(position).getName());
        ((TextView) view.findViewById(R.id.tv_demand)).setText(mShopOwnerBannerBean.get(position).getType());
        // Only the first tag is shown, e.g. tags [A, B] display A. A null or empty tag list leaves
        // tv_tag with its layout text.
        List<HomeOrderRemindListBean.RemindTagItemsDTO> remindTagItems = mShopOwnerBannerBean.get(position).getRemindTagItems();
        if (remindTagItems != null && remindTagItems.size() > 0) {
            HomeOrderRemindListBean.RemindTagItemsDTO remindTagItemsDTO = remindTagItems.get(0);
            ((TextView) view.findViewById(R.id.tv_tag)).setText(remindTagItemsDTO.getTitle());
        }
        ((TextView) view.findViewById(R.id.tv_service_address)).setText(mShopOwnerBannerBean.get(position).getAddress());
        ((TextView) view.findViewById(R.id.tv_distribution_time)).setText(mShopOwnerBannerBean.get(position).getTime());
        // The overtime label and value are shown only as a pair. If either string is empty, e.g.
        // label text present but no time, both are hidden.
        if (TextUtils.isEmpty(mShopOwnerBannerBean.get(position).getOverTimeText()) || TextUtils.isEmpty(mShopOwnerBannerBean.get(position).getOverTime())) {
            ((TextView) view.findViewById(R.id.tv_overtime_title)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_overtime)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_overtime_title)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_overtime)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_overtime_title)).setText(mShopOwnerBannerBean.get(position).getOverTimeText());
            ((TextView) view.findViewById(R.id.tv_overtime)).setText(mShopOwnerBannerBean.get(position).getOverTime());
        }


        // Empty remind text keeps the button's layout text. The text is still sent as the
        // "comment" value on click.
        if (!TextUtils.isEmpty(mShopOwnerBannerBean.get(position).getRemindText())) {
            ((TextView) view.findViewById(R.id.tv_follow_up_btn)).setText(mShopOwnerBannerBean.get(position).getRemindText());
        }
        ((RelativeLayout) view.findViewById(R.id.rl_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // Reads the list at click time through the captured final position, so the logged
                // text and the URL reflect the list contents when the click happens.
                Map<String, String> valLab = new HashMap<>();
                valLab.put("comment", mShopOwnerBannerBean.get(position).getRemindText());
                WMDAUtils.saasPoints(10402L, mContext, valLab);
                String url = mShopOwnerBannerBean.get(position).getUrl();
                SRouterUtils.openWebPage(mContext, url);
                EventBus.getDefault().post(new BackFromBannerEventAction());
            }
        });
        ((TextView) view.findViewById(R.id.tv_follow_up_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                Map<String, String> valLab = new HashMap<>();
                valLab.put("comment", mShopOwnerBannerBean.get(position).getRemindText());
                // Matches the container click except for the point id, which is 10401 here and
                // 10402 there, so the two tap targets can be told apart.
                WMDAUtils.saasPoints(10401L, mContext, valLab);
                String url = mShopOwnerBannerBean.get(position).getUrl();
                SRouterUtils.openWebPage(mContext, url);
                // Every click posts a new BackFromBannerEventAction after the web page has been
                // requested.
                EventBus.getDefault().post(new BackFromBannerEventAction());
            }
        });
    }
}
