/*
 * Shell for the to-do list screen: onCreate has the model build the views, set up the title bar
 * and then request the list, and the model does everything after that.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.shop.AllTodoListModel;

/**
 * 待办事项：全部待办卡片，可逐条移除。
 */
public class AllTodoListActivity extends BaseActivity<AllTodoListModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_todo_list);
        model.initView();
        model.initTitleBar();
        model.requestData();
    }

    @Override
    protected AllTodoListModel createModel() {
        return new AllTodoListModel(this);
    }
}
