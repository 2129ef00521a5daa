package com.soldavik.saas.adapter.home;

import android.content.Context;

import com.soldavik.saas.bean.home.HomeTodoItemBean;

import java.util.List;

/**
 * Rows of the to-do list card; the same rows as the to-do centre.
 */
public class TodoListAdapter extends TodoCenterListAdapter {

    public TodoListAdapter(Context context, List<HomeTodoItemBean> data) {
        super(context, data);
    }
}
