/*
 * Feeds a rule's screenshot list into a GridView. Each cell shows the image loaded by Glide from
 * its URL, plus a state icon chosen by the item's sure value. Cells are reused through
 * convertView, with a ViewHolder kept in the view's tag.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicRuleBean;

import java.util.List;

/**
 * 详细规则图片adapter
 *
 */

public class ShopDynamicRulePicAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ShopDynamicRuleBean.ShopDynamicRuleImgBean> list;
    private final Context context;

    public ShopDynamicRulePicAdapter(Context context, List<ShopDynamicRuleBean.ShopDynamicRuleImgBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopDynamicRuleBean.ShopDynamicRuleImgBean shopDynamicRuleImgBean = list.get(position);
        ViewHolder viewHolder = null;
        // A new cell is inflated only when there is no view to reuse. Its ViewHolder is stored as
        // a tag, so a recycled view gives back the same holder without looking up the views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_shopdynamic_rule_pic, null);
            viewHolder = new ViewHolder();
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_shop_rule_screenshot);
            viewHolder.ivState = (ImageView) convertView.findViewById(R.id.iv_shop_rule_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A sure of "0" sets the right-mark icon and "1" sets the wrong-mark icon. A null bean or
        // null sure skips this step.
        if (shopDynamicRuleImgBean != null && shopDynamicRuleImgBean.getSure() != null) {
            switch (shopDynamicRuleImgBean.getSure()) {
                case "0":
                    viewHolder.ivState.setImageResource(R.mipmap.icon_shop_shopdynamic_rule_right);
                    break;
                case "1":
                    viewHolder.ivState.setImageResource(R.mipmap.icon_shop_shopdynamic_rule_wrong);
                    break;
                // Any other sure value leaves the state icon unchanged. A recycled cell then keeps
                // the icon from its last use.
                default:
                    break;
            }
        }
        // The same no-picture image serves as the placeholder and as the error image.
        Glide.with(context)
                .load(shopDynamicRuleImgBean.getUrl())
                .placeholder(R.mipmap.info_list_no_pic)
                .error(R.mipmap.info_list_no_pic)
                .into(viewHolder.ivPic);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView ivPic;
        ImageView ivState;
    }
}
