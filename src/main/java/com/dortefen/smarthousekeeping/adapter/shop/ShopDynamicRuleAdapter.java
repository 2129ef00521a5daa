/*
 * Lists the shop's dynamic rules. Each row shows a numbered rule text and, when the rule has
 * images, a grid filled by a new ShopDynamicRulePicAdapter.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.view.xrecyclerview.BaseRecyclerViewAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicRuleBean;

import java.util.ArrayList;

/**
 * 动态规则adapter
 *
 */

public class ShopDynamicRuleAdapter extends BaseRecyclerViewAdapter<ShopDynamicRuleBean, ShopDynamicRuleAdapter.ShopDynamicRuleViewHolder> {

    public ShopDynamicRuleAdapter(Context context, ArrayList<ShopDynamicRuleBean> mList) {
        super(context, mList);
    }

    @Override
    protected void bindDataToItemView(ShopDynamicRuleViewHolder shopDynamicRuleViewHolder, int position) {
        ShopDynamicRuleBean item = getItem(position);
        if (item != null) {
            // Numbering starts from the position, so index 0 shows as "1. " followed by the rule
            // text. A null item skips all binding, and a reused row then keeps what it last
            // showed.
            shopDynamicRuleViewHolder.tvRule.setText((position + 1) + ". " + item.getText());
            // The grid is hidden when the image list is null or empty. Otherwise a fresh pic
            // adapter is built on every bind, wrapping that item's own image list.
            if (item.getImgs() == null || item.getImgs().size() == 0) {
                shopDynamicRuleViewHolder.gvRule.setVisibility(View.GONE);
            } else {
                shopDynamicRuleViewHolder.gvRule.setVisibility(View.VISIBLE);
                ShopDynamicRulePicAdapter dynamicRulePicAdapter = new ShopDynamicRulePicAdapter(context, item.getImgs());
                shopDynamicRuleViewHolder.gvRule.setAdapter(dynamicRulePicAdapter);
            }
        }
    }

    @Override
    public ShopDynamicRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopDynamicRuleViewHolder(inflateItemView(parent, R.layout.item_shop_shopdynamic_rule));
    }

    public class ShopDynamicRuleViewHolder extends SparseArrayViewHolder {

        private final TextView tvRule;
        private final GridView gvRule;

        /**
         * Both child views are looked up once per holder, so bindDataToItemView does no
         * findViewById calls.
         */
        public ShopDynamicRuleViewHolder(View itemView) {
            super(itemView);
            tvRule = (TextView) itemView.findViewById(R.id.tv_shop_rule_title);
            gvRule = (GridView) itemView.findViewById(R.id.gv_shop_rule);
        }
    }
}
