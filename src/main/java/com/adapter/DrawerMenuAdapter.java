/*
 * Reuses DrawerToolAdapter's binding and tap handling for the drawer's menu list; only the row
 * layout differs.
 */
package com.adapter;

import android.content.Context;

import com.netbean.DrawerBean;
import com.pririlia.R;

import java.util.List;

/**
 * The menu list of the SaaS drawer: icon and title per row; a tap reports the position.
 */
public class DrawerMenuAdapter extends DrawerToolAdapter {

    public DrawerMenuAdapter(Context context, List<DrawerBean.DataDTO.ListDTO> data) {
        super(context, data, R.layout.item_drawer_menu);
    }
}
