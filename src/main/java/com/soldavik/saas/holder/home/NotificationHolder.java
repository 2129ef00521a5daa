/*
 * Shows the first notification of HomeNotificationDataBean as a bell icon, message text and arrow,
 * and makes the whole item view clickable. The chosen entry is kept in a final local at bind time,
 * so a click uses that entry's jump URL, routes it by prefix and then sends a tracking event.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.HomeNotificationDataBean;
import com.soldavik.saas.bean.home.HomeNotificationListBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

public class NotificationHolder extends SHomeBaseViewHolder {
    private final ImageView mIvBell;
    private final TextView mTvContent;
    private final ImageView mIvArrow;

    private HomeNotificationDataBean mDataBean;

    public NotificationHolder(View itemView) {
        super(itemView);
        mIvBell = itemView.findViewById(R.id.iv_home_notification_bell);
        mTvContent = itemView.findViewById(R.id.tv_home_notification_content);
        mIvArrow = itemView.findViewById(R.id.iv_home_notification_arrow);
    }

    @Override
    public void onBindView(final Context context, BaseHomeDataBean bean) {
        // getData() must be non-null and non-empty, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        mDataBean = (HomeNotificationDataBean) bean;
        // Only element 0 is shown, and any further notifications in the list are ignored.
        final HomeNotificationListBean homeNotificationListBean = mDataBean.getData().get(0);
        GlideUtils.loadNetworkImageWithPlaceholder(context, mIvBell, homeNotificationListBean.getIcon(), R.drawable.ic_saas_shop_icon_default);
        GlideUtils.loadNetworkImageWithPlaceholder(context, mIvArrow, homeNotificationListBean.getArrowIcon(), R.drawable.ic_saas_shop_icon_default);
        mTvContent.setText(homeNotificationListBean.getMessage());

        // The listener sits on itemView, so a tap anywhere on the card counts.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                String jumpUrl = homeNotificationListBean.getJumpUrl();
                // A "hysjt" prefix opens a native page. Any other URL opens a web page. A null
                // jump URL opens nothing.
                if (jumpUrl == null) {
                    return;
                }
                if(jumpUrl.startsWith("hysjt")){
                    SRouterUtils.openNativePage(context, jumpUrl);
                }else{
                    SRouterUtils.openWebPage(context, jumpUrl);
                }
                // Tracking runs only after a navigation call, because a null URL returns before
                // this point.
                Map<String, String> wmdaMap = new HashMap<>();
                // Uses the same event id and empty attributes as AnnouncementHolder, so the two
                // cards log identically.
                wmdaMap.put("user_type", "");
                wmdaMap.put("is_first_login", "");
                WMDAUtils.saasPoints(10500L, context, wmdaMap);
            }
        });
    }
}
