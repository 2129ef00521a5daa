/*
 * Shows the home card's order reminders as a horizontally paged ViewPager with a page indicator.
 * onBindView copies the bean's list into a reused field list, builds a fresh adapter, and sets the
 * pager's side margins so that a neighbouring page peeks in beside the current one. The page
 * listener then animates the indicator from the previous page to the new one and flips the margins
 * when the last page is reached. oldPagerPos is shared between the bind and the listener, and is
 * reset to 0 on every bind because a new adapter starts on the first page.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.OrderListViewPagerAdapter;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.HomeOrderListDataBean;
import com.soldavik.saas.bean.home.HomeOrderRemindListBean;
import com.soldavik.saas.widget.SIndicatorView;
import com.utils.DpPxUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListHolder extends SHomeBaseViewHolder {
    private final FrameLayout fl_indicator_view;
    private final ViewPager vp_shop_owner_banner;
    private final SIndicatorView indicator_shop_owner_banner;
    /**
     * Last bound bean, set only through the cast in onBindView.
     */
    private HomeOrderListDataBean cardInfoBean;
    /**
     * Refilled in place on each bind, and read by the page listener to find the last page index.
     */
    private final List<HomeOrderRemindListBean> dataBeans = new ArrayList<>();
    /**
     * 页面变化时，记录原来的选中哪个页面
     */
    private int oldPagerPos = 0;
    private OrderListViewPagerAdapter adapter;

    public OrderListHolder(View itemView) {
        super(itemView);
        fl_indicator_view = itemView.findViewById(R.id.fl_indicator_view);
        vp_shop_owner_banner = itemView.findViewById(R.id.vp_shop_owner_banner);
        indicator_shop_owner_banner = itemView.findViewById(R.id.indicator_shop_owner_banner);
    }

    @Override
    public void onBindView(final Context context, BaseHomeDataBean bean) {
        // A bean of another subtype makes this cast throw; a null bean leaves the card untouched.
        cardInfoBean = (HomeOrderListDataBean) bean;
        if (cardInfoBean != null) {
            // Null or empty data hides the pager and returns, so no adapter or listener is
            // installed.
            if (cardInfoBean.getData() == null
                    || cardInfoBean.getData().size() <= 0) {
                vp_shop_owner_banner.setVisibility(View.GONE);
                return;
            }
            final List<HomeOrderRemindListBean> data = cardInfoBean.getData();
            dataBeans.clear();
            dataBeans.addAll(data);
            if (dataBeans != null
                    && dataBeans.size() > 0) {
                vp_shop_owner_banner.setVisibility(View.VISIBLE);
                oldPagerPos = 0;
                adapter = new OrderListViewPagerAdapter(context, dataBeans, indicator_shop_owner_banner);
                vp_shop_owner_banner.setAdapter(adapter);
                //解决每次添加数据重复添加监听问题
                vp_shop_owner_banner.clearOnPageChangeListeners();
                // 10dp gap between pages; with clipping turned off below, this gap shows between
                // the current page and the peeking neighbour.
                vp_shop_owner_banner.setPageMargin(dp2px(context, 10));
                // With two or more pages the margins are 12dp left and 22dp right, so the next
                // page shows in the wider right gap, and the indicator is shown. With one page
                // both sides are 12dp and there is no indicator.
                if (dataBeans.size() > 1) {
                    /**
                     * 设置viewPage间距
                     */
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp_shop_owner_banner.getLayoutParams();
                    layoutParams.setMargins(dp2px(context, 12), dp2px(context, 13.5f), dp2px(context, 22), 0);
                    vp_shop_owner_banner.setLayoutParams(layoutParams);
                    fl_indicator_view.setVisibility(View.VISIBLE);
                } else {
                    /**
                     * 设置viewPage间距
                     */
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp_shop_owner_banner.getLayoutParams();
                    layoutParams.setMargins(dp2px(context, 12), dp2px(context, 13.5f), dp2px(context, 12), 0);
                    vp_shop_owner_banner.setLayoutParams(layoutParams);
                    fl_indicator_view.setVisibility(View.GONE);
                }
                // ViewPager raises any limit below 1 to 1, so one page on each side is still kept.
                vp_shop_owner_banner.setOffscreenPageLimit(0);
                // Lets neighbouring pages draw outside the pager bounds, into the margins.
                vp_shop_owner_banner.setClipChildren(false);
                vp_shop_owner_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Animates from the page recorded before this selection, so oldPagerPos
                        // must be updated only after this call.
                        indicator_shop_owner_banner.playByStartPointToNextWithDiffWidth(
                                10, 3, oldPagerPos, position,
                                R.drawable.bg_s_circle_d9d9d9_3,
                                R.drawable.bg_s_rectangle_006fff_0099ff_cor_2dot5);
                        oldPagerPos = position;
                        // On the last page the wide margin moves to the left so the previous page
                        // peeks in. For example, with 3 pages, position 2 gives 22dp left and 12dp
                        // right, and going back to position 1 restores 12dp and 22dp.
                        if (position == dataBeans.size() - 1) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp_shop_owner_banner.getLayoutParams();
                            layoutParams.setMargins(dp2px(context, 22), dp2px(context, 13.5f), dp2px(context, 12), 0);
                            vp_shop_owner_banner.setLayoutParams(layoutParams);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp_shop_owner_banner.getLayoutParams();
                            layoutParams.setMargins(dp2px(context, 12), dp2px(context, 13.5f), dp2px(context, 22), 0);
                            vp_shop_owner_banner.setLayoutParams(layoutParams);
                            fl_indicator_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                vp_shop_owner_banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels and accepts fractional values such as 13.5.
     */
    private int dp2px(Context context, float dpVal) {
        return DpPxUtil.dip2px(context, dpVal);
    }
}
