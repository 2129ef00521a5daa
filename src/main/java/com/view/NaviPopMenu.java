/*
 * A dropdown for the navigation bar that lists the bar's "more" items in a vertical RecyclerView.
 * Because it takes focus, can be touched outside and has a background drawable, a touch outside
 * closes it. Tapping an item passes that item's auth-check parameter and link to the shared
 * router, then closes the popup.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.NaviPopMenuAdapter;
import com.distribute.LibraryDistribute;
import com.pririlia.R;
import com.netbean.NaviBarBean;

import java.util.List;

/**
 * @Describe 导航栏的pop菜单
 */
public class NaviPopMenu extends PopupWindow {
    private final Context mContext;
    private final View contentView;
    private RecyclerView rv_navi_pop_menu;

    public NaviPopMenu(Context context, List<NaviBarBean.DataDTO.NaviBarDetailDTO.MoreDTO> naviPopMenuList) {
        super(context);
        mContext = context;
        // Stored before initUI, because the adapter and the click handler read this list.
        mNaviPopMenuList = naviPopMenuList;
        // 初始化contentView
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_navi_pop_menu, null);
        setContentView(contentView);
        // 设置可获取焦点
        setFocusable(true);
        // 设置外部可触摸
        setOutsideTouchable(true);
        // 设置背景透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initUI();
    }

    /**
     * The same list is given to the adapter and indexed by position in the click handler, so the
     * positions match.
     */
    private final List<NaviBarBean.DataDTO.NaviBarDetailDTO.MoreDTO> mNaviPopMenuList;
    private NaviPopMenuAdapter naviPopMenuAdapter = null;

    private void initUI() {
        rv_navi_pop_menu = contentView.findViewById(R.id.rv_navi_pop_menu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_navi_pop_menu.setLayoutManager(linearLayoutManager);
        naviPopMenuAdapter = new NaviPopMenuAdapter(mContext, mNaviPopMenuList);
        rv_navi_pop_menu.setAdapter(naviPopMenuAdapter);
        // i is the clicked position in mNaviPopMenuList, and the popup closes after routing.
        naviPopMenuAdapter.setOnItemClickListener((view, i) -> {
            LibraryDistribute.getDistribute().jumpRouter(mContext,
                    mNaviPopMenuList.get(i).getAuthCheckParam(),
                    mNaviPopMenuList.get(i).getLink());
            dismiss();
        });

    }

}
