/*
 * Binds a to-do card with a circular icon, a title and a vertical list, and rebuilds the list's
 * layout manager and adapter each time the holder is bound.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.TodoListAdapter;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.HomeTodoDataBean;
import com.utils.GlideUtils;

public class TodoListHolder extends SHomeBaseViewHolder {
    private final ImageView mIvTodoIcon;
    private final TextView mTvTodoTitle;

    private final RecyclerView mRvTodoList;

    private HomeTodoDataBean mDataBean;

    public TodoListHolder(View itemView) {
        super(itemView);
        mIvTodoIcon = itemView.findViewById(R.id.iv_home_todo_icon);
        mTvTodoTitle = itemView.findViewById(R.id.tv_home_todo_title);
        mRvTodoList = itemView.findViewById(R.id.rv_home_todo_list);
    }

    @Override
    public void onBindView(Context context, BaseHomeDataBean bean) {
        // There are no null checks here: the bean and its data must be non-null and of this
        // subtype, or binding throws.
        mDataBean = (HomeTodoDataBean) bean;
        // The icon is cropped to a circle, and the placeholder shows while it loads.
        GlideUtils.loadNetworkCircleImageWithPlaceholder(context, mIvTodoIcon, mDataBean.getData().getIcon(),
                R.drawable.ic_saas_shop_icon_default);
        mTvTodoTitle.setText(mDataBean.getData().getTitle());

        // A fresh manager and adapter replace those of any earlier bind.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvTodoList.setLayoutManager(manager);
        TodoListAdapter adapter = new TodoListAdapter(context, mDataBean.getData().getList());
        mRvTodoList.setAdapter(adapter);
    }
}
