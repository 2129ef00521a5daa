package com.soldavik.saas.adapter.home;

import android.content.Context;

import com.soldavik.saas.bean.home.HomeTodoItemBean;

import java.util.List;

/**
 * Cells of the two-column to-do centre card; the same rows as the list version.
 */
public class TodoCenterNewListAdapter extends TodoCenterListAdapter {

    public TodoCenterNewListAdapter(Context context, List<HomeTodoItemBean> data) {
        super(context, data);
    }
}
