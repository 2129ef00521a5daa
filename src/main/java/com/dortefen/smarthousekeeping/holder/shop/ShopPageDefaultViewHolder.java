/*
 * Holds an item view without binding anything; onBindView leaves the view exactly as inflated,
 * whatever data the item carries.
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.view.View;

import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;

public class ShopPageDefaultViewHolder extends BaseViewHolder {

    public ShopPageDefaultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(ShopPageTypeBean object) {

    }
}
