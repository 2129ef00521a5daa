/*
 * Binds a grid of business-college entries with a "more" button. Each bind takes the list from the
 * item's data. It makes a new grid adapter when the list object differs from the last one, or
 * refreshes the current adapter otherwise. The "more" button reports a click event and opens a
 * hybrid page through RouterUtil using a fixed route description.
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.view.View;
import android.widget.TextView;

import com.netbean.RouterCommonBean;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shop.ShopSXYAdapter;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.ui.HYGridView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class ShangXueYuanVH extends BaseViewHolder {
    private final HYGridView gvContent;
    private final TextView btnMore;
    private ShopSXYAdapter adapter;
    /**
     * The list the current adapter was built from, compared by reference to choose between
     * rebuilding the adapter and notifying it.
     */
    private ArrayList boundList;

    public ShangXueYuanVH(View itemView) {
        super(itemView);
        gvContent=itemView.findViewById(R.id.gv_data);
        btnMore=itemView.findViewById(R.id.btn_more);
    }

    @Override
    public void onBindView(ShopPageTypeBean object) {
        // The cast fails for any payload that is not an ArrayList.
        final ArrayList sxys=(ArrayList) object.getData();
        // A new adapter is made when a bind supplies a different list object. Binds with the same
        // list only notify it, so the grid shows that list's current contents.
        if(adapter==null||boundList!=sxys){
            boundList=sxys;
            adapter=new ShopSXYAdapter(itemView.getContext(),sxys);
            gvContent.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WMDAUtils.points(169,itemView.getContext());
                // Every route field is a constant: state "1", jump type "2", a params JSON string
                // with an empty titleName and the close and title bar flags set to "1", plus the
                // college symbol, name and URL.
                RouterCommonBean routerBean = new RouterCommonBean();
                routerBean.setState("1");
                routerBean.setParams("{\"titleName\":\"\",\"isShowClose\":\"1\",\"isShowTitleBar\":\"1\"}");
                routerBean.setJumpType("2");
                routerBean.setSymbol("businessCollege");
                routerBean.setName("示例商学院");
                routerBean.setUrl("https://hyapp.example/app/school/articles/tohome");
                RouterUtil.Companion.pageTrans(itemView.getContext(),routerBean);
            }
        });

    }
}
