/*
 * Binds the to-do center card: a header with a title, "more" text, a count and an arrow icon, with
 * a vertical list of items below. onBindView fills the header from the bean's data, attaches a tap
 * handler to the container that opens the "more" link and sends an analytics event, and then
 * builds a new layout manager and adapter. A null bean or null data returns before any view is
 * touched, leaving the previous bind's content and tap handler in place.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.TodoCenterListAdapter;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.HomeTodoCenterData;
import com.soldavik.saas.bean.home.HomeTodoCenterDataBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

public class TodoCenterHolder extends SHomeBaseViewHolder {
    private final View mLlContainer;
    private final TextView mTvTodoCenterTitle;
    private final TextView mTvTodoCenterAll;
    private final TextView mTvTodoCenterCount;
    private final ImageView mIvTodoCenterArrow;
    private final RecyclerView mRvTodoCenterList;

    /**
     * Last bound bean; the cast in onBindView throws for any other bean subtype.
     */
    private HomeTodoCenterDataBean mDataBean;

    public TodoCenterHolder(View itemView) {
        super(itemView);
        mLlContainer = itemView.findViewById(R.id.ll_home_todo_center_container);
        mTvTodoCenterTitle = itemView.findViewById(R.id.tv_home_todo_center_title);
        mTvTodoCenterAll = itemView.findViewById(R.id.tv_home_todo_center_all);
        mTvTodoCenterCount = itemView.findViewById(R.id.tv_home_todo_center_count);
        mIvTodoCenterArrow = itemView.findViewById(R.id.tv_home_todo_center_arrow);
        mRvTodoCenterList = itemView.findViewById(R.id.rv_home_todo_center_list);
    }

    @Override
    public void onBindView(Context context, BaseHomeDataBean bean) {
        mDataBean = (HomeTodoCenterDataBean) bean;
        if (mDataBean == null) {
            return;
        }
        HomeTodoCenterData data = mDataBean.getData();
        if (data == null) {
            return;
        }
        // The arrow icon loads even when showMore hides the text beside it; the placeholder shows
        // while the image loads.
        GlideUtils.loadNetworkImageWithPlaceholder(context, mIvTodoCenterArrow, data.getMoreIcon(),
                R.drawable.ic_saas_shop_icon_default);
        mTvTodoCenterTitle.setText(data.getTitle());
        // Only a showMore value of 1 shows the "more" text and the count; any other value hides
        // both, although their text is still set.
        mTvTodoCenterAll.setVisibility(data.getShowMore() == 1 ? View.VISIBLE : View.GONE);
        mTvTodoCenterAll.setText(data.getMoreTitle());
        mTvTodoCenterCount.setVisibility(data.getShowMore() == 1 ? View.VISIBLE : View.GONE);
        mTvTodoCenterCount.setText(String.valueOf(data.getCount()));
        // The card type is read at bind time, so a later bind with no bean leaves this tap working.
        final String uiType = mDataBean.getUiType();
        mLlContainer
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tap to the analytics agent before any navigation.
                        WmdaAgent.onViewClick(v);
                        // A null jump URL opens no page. URLs starting with "hysjt" open an
                        // in-app page and anything else opens as a web page.
                        String moreJumpUrl = data.getMoreJumpUrl();
                        if (moreJumpUrl != null && moreJumpUrl.startsWith("hysjt")) {
                            SRouterUtils.openNativePage(context, moreJumpUrl);
                        } else if (moreJumpUrl != null) {
                            SRouterUtils.openWebPage(context, moreJumpUrl);
                        }
                        //上报wmda
                        Map<String, String> map = new HashMap<>();
                        map.put("module_name", uiType);
                        map.put("card_name", uiType);
                        map.put("abVersion", "daiban_new");
                        WMDAUtils.saasPoints(10502, context, map);
                    }
                });
        // A new manager and adapter are built on every bind and replace those of the previous
        // bind.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvTodoCenterList.setLayoutManager(manager);
        TodoCenterListAdapter adapter = new TodoCenterListAdapter(context, data.getList());
        mRvTodoCenterList.setAdapter(adapter);
    }

}
