/*
 * Binds the home announcement card: it casts the bound bean, loads the announcement and arrow
 * icons over placeholder drawables, feeds the announcement list into a scrolling MarqueeLayout and
 * wires the row click to a native route plus a tracking event. Each full bind replaces mDataBean
 * and the marquee adapter and then starts the marquee, so the views show the latest bean that
 * passed both null checks.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.CarouselAnnouncementData;
import com.soldavik.saas.bean.home.CarouselAnnouncementListBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.oushangfeng.marqueelayout.MarqueeLayout;
import com.oushangfeng.marqueelayout.MarqueeLayoutAdapter;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

public class AnnouncementHolder extends SHomeBaseViewHolder {
    private final ImageView mIvAnnouncementIcon;
    private final ImageView mIvAnnouncementArrow;
    private final MarqueeLayout mlAnnouncement;
    /**
     * Holds the last bean given to onBindView, including a null one, because the assignment
     * happens before the null checks.
     */
    private CarouselAnnouncementData mDataBean;
    /**
     * Built anew on every bind that gets past the null checks, with the list of that bind.
     */
    private MarqueeLayoutAdapter adapter;
    private final View mRlAnnouncement;

    public AnnouncementHolder(View itemView) {
        super(itemView);
        mIvAnnouncementIcon = itemView.findViewById(R.id.iv_announcement_icon);
        mIvAnnouncementArrow = itemView.findViewById(R.id.iv_announcement_arrow);
        mlAnnouncement = itemView.findViewById(R.id.ml_announcement);
        mRlAnnouncement = itemView.findViewById(R.id.rl_announcement);
    }

    @Override
    public void onBindView(final Context context, BaseHomeDataBean bean) {
        // The caller must route only CarouselAnnouncementData here; a bean of another type throws
        // ClassCastException on this cast.
        mDataBean = (CarouselAnnouncementData) bean;
        // A null bean or null data returns early and leaves the previous icons, marquee contents
        // and click listener in place.
        if (mDataBean == null) {
            return;
        }
        if(mDataBean.getData() == null){
            return;
        }
        GlideUtils.loadNetworkImageWithPlaceholder(context, mIvAnnouncementIcon, mDataBean.getData().getAnnouncementIcon(), R.drawable.icon_announcement);
        GlideUtils.loadNetworkImageWithPlaceholder(context, mIvAnnouncementArrow, mDataBean.getData().getArrowIcon(), R.drawable.icon_announcement_arrow);

        // Each marquee item inflates item_announcement_marquee and has its title and time filled
        // from its list entry.
        adapter = new MarqueeLayoutAdapter<CarouselAnnouncementListBean>(mDataBean.getData().getList()) {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_announcement_marquee;
            }

            @Override
            protected void initView(View view, int i, CarouselAnnouncementListBean data) {
                TextView tvTitle = view.findViewById(R.id.tv_announcement_title);
                TextView tvTime = view.findViewById(R.id.tv_announcement_time);
                // An empty or null title or time skips setText, so that text view keeps the text
                // it already held.
                if (!TextUtils.isEmpty(data.getAnnouncementTitle())) {
                    tvTitle.setText(data.getAnnouncementTitle());
                }
                if (!TextUtils.isEmpty(data.getAnnouncementTime())) {
                    tvTime.setText(data.getAnnouncementTime());
                }
            }
        };
        mlAnnouncement.setAdapter(adapter);
        // start() runs after setAdapter, so the marquee scrolls over the list just set.
        mlAnnouncement.start();

        final String routeUrl = mDataBean.getData().getRouteUrl();
        mRlAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The route is taken when the listener is set, so it matches the last bind that
                // filled the views.
                SRouterUtils.openNativePage(context, routeUrl);
                Map<String, String> wmdaMap = new HashMap<>();
                // The tracking attributes are sent as empty strings, and the same event id is used
                // by NotificationHolder.
                wmdaMap.put("user_type", "");
                wmdaMap.put("is_first_login", "");
                WMDAUtils.saasPoints(10500L, context, wmdaMap);
            }
        });
    }
}
