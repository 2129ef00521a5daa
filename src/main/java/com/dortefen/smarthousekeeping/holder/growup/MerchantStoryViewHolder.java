/*
 * Lists a MerchantStoryBean's items vertically through BusinessStoryAdapter, reusing the adapter
 * while the same items list stays bound. It also wires a more button that routes through
 * RouterUtil with symbol story.
 */
package com.dortefen.smarthousekeeping.holder.growup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netbean.RouterCommonBean;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shop.BusinessStoryAdapter;
import com.dortefen.smarthousekeeping.bean.growup.BaseGrowUpBean;
import com.dortefen.smarthousekeeping.bean.growup.MerchantStoryBean;
import com.dortefen.smarthousekeeping.bean.shop.BusinessStoryBean;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class MerchantStoryViewHolder extends BaseGrowUpViewHolder<BaseGrowUpBean> {

    private final LinearLayout llRoot;
    private final TextView btnMore;
    private final RecyclerView rvContent;
    /**
     * The adapter and the list it was built from; boundStories is compared by reference, so a
     * different list with equal contents still builds a new adapter.
     */
    private BusinessStoryAdapter adapater;
    private ArrayList<BusinessStoryBean> boundStories;

    public MerchantStoryViewHolder(View itemView) {
        super(itemView);
        rvContent = itemView.findViewById(R.id.lv_content);
        btnMore = itemView.findViewById(R.id.btn_more);
        llRoot = itemView.findViewById(R.id.ll_root);
    }

    @Override
    public void onBindView(BaseGrowUpBean bean) {
        // The bean must be a MerchantStoryBean; any other subtype throws ClassCastException here.
        MerchantStoryBean data = (MerchantStoryBean) bean;
        ArrayList<BusinessStoryBean> storyBeans = data.items;
        // A new vertical LinearLayoutManager replaces the previous one on every bind, including
        // binds that only notify the existing adapter.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(mLinearLayoutManager);
        // The first bind creates the adapter with that bean's items. Later binds of the same items only notify it.
        if (adapater == null || boundStories != storyBeans) {
            // A refresh binds a new bean, whose items the old adapter does not hold.
            boundStories = storyBeans;
            adapater = new BusinessStoryAdapter(itemView.getContext(), storyBeans);
            rvContent.setAdapter(adapater);
        } else {
            adapater.notifyDataSetChanged();
        }
        // The listener reads nothing from the bean, so each bind replaces it with an equivalent
        // one.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WmdaAgent.onViewClick(v);

                // Passes id 172 to WMDAUtils.points before each navigation.
                WMDAUtils.points(172, itemView.getContext());
                RouterCommonBean routerCommonBean = new RouterCommonBean();
                // Unlike MerchantSchoolViewHolder, this route uses jumpType 1 with empty params
                // and sets no URL; only the symbol and name are filled.
                routerCommonBean.setState("1");
                routerCommonBean.setParams("");
                routerCommonBean.setJumpType("1");
                routerCommonBean.setSymbol("story");
                routerCommonBean.setName("商家故事");
                RouterUtil.Companion.pageTrans(itemView.getContext(), routerCommonBean);
            }
        });
    }
}
