/*
 * Binds the newer to-do center card: a header with a title, an optional arrow icon, "more" text
 * and a count, with a two-column grid of items below. onBindView fills the header, shows or hides
 * the "more" controls together according to showMore, sets a tap handler on the container that
 * navigates and reports analytics, and then installs a new grid manager and adapter. A null bean
 * or null data returns early and leaves the previous bind's views and handler unchanged. The grid
 * decoration is added only when the RecyclerView has none, because decorations stay on it across
 * binds.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.TodoCenterNewListAdapter;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.HomeTodoCenterNewData;
import com.soldavik.saas.bean.home.HomeTodoCenterNewDataBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;
import com.utils.ViewUtils;
import com.utils.maidian.WMDAUtils;
import com.view.commonview.GridHorizontalDecoration;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

public class TodoCenterNewHolder extends SHomeBaseViewHolder {

    private final View mLlContainer;
    private final TextView mTvTodoCenterTitle;
    private final RecyclerView mRvTodoCenterList;
    private final TextView mTvTodoCenterAll;
    private final TextView mTvTodoCenterCount;
    private final ImageView mIvTodoCenterArrow;
    private HomeTodoCenterNewDataBean mDataBean;

    public TodoCenterNewHolder(View itemView) {
        super(itemView);

        mLlContainer = itemView.findViewById(R.id.ll_home_todo_center_container);
        mTvTodoCenterTitle = itemView.findViewById(R.id.tv_home_todo_center_title);
        mRvTodoCenterList = itemView.findViewById(R.id.rv_home_todo_center_list);

        mTvTodoCenterAll = itemView.findViewById(R.id.tv_home_todo_center_all);
        mTvTodoCenterCount = itemView.findViewById(R.id.tv_home_todo_center_count);
        mIvTodoCenterArrow = itemView.findViewById(R.id.tv_home_todo_center_arrow);
    }

    @Override
    public void onBindView(Context context, BaseHomeDataBean bean) {
        mDataBean = (HomeTodoCenterNewDataBean) bean;
        if (mDataBean == null) {
            return;
        }
        HomeTodoCenterNewData data = mDataBean.getData();
        if (data == null) {
            return;
        }

        mTvTodoCenterTitle.setText(data.getTitle());
        // A null or empty icon URL skips the load, so the view keeps whatever image it already
        // holds.
        if (!TextUtils.isEmpty(data.getMoreIcon())) {
            GlideUtils.loadNetworkImageWithPlaceholder(context, mIvTodoCenterArrow, data.getMoreIcon(),
                    R.drawable.ic_saas_shop_icon_default);
        }

        mTvTodoCenterAll.setText(data.getMoreTitle());
        mTvTodoCenterCount.setText(String.valueOf(data.getCount()));

        // The "more" text, the count and the arrow are shown together only when showMore is 1, and
        // are hidden together otherwise.
        ViewUtils.updateViewVisibility(data.getShowMore() == 1, mTvTodoCenterAll, mTvTodoCenterCount, mIvTodoCenterArrow);
        // The card type is read at bind time, so a later bind with no bean leaves this tap working.
        final String uiType = mDataBean.getUiType();
        mLlContainer
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // A tap does nothing when the URL is null or empty or when showMore is 0;
                        // the analytics event is sent only when a page is opened.
                        if (!TextUtils.isEmpty(data.getMoreJumpUrl()) && data.getShowMore() != 0) {
                            String moreJumpUrl = data.getMoreJumpUrl();
                            // URLs starting with "hysjt" open an in-app page; any other URL opens
                            // as a web page.
                            if (moreJumpUrl.startsWith("hysjt")) {
                                SRouterUtils.openNativePage(context, moreJumpUrl);
                            } else {
                                SRouterUtils.openWebPage(context, moreJumpUrl);
                            }
                            //上报wmda
                            Map<String, String> map = new HashMap<>(3);
                            map.put("module_name", uiType);
                            map.put("card_name", uiType);
                            map.put("abVersion", "daiban_new");
                            WMDAUtils.saasPoints(10502, context, map);
                        }
                    }
                });
        // Two columns, filled row by row from top to bottom.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Adding a decoration on every bind would stack the spacing, so one is added only while
        // none is present.
        if (mRvTodoCenterList.getItemDecorationCount() == 0) {
            mRvTodoCenterList.addItemDecoration(new GridHorizontalDecoration(context, 4, 2));
        }
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvTodoCenterList.setLayoutManager(manager);
        TodoCenterNewListAdapter adapter = new TodoCenterNewListAdapter(context, data.getList());
        mRvTodoCenterList.setAdapter(adapter);
    }

}
