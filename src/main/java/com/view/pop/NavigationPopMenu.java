/*
 * Popup window that lists menu entries in a vertical RecyclerView. A tap reports the click, closes
 * the popup and opens the entry's link through HyPageRouterUtils. The constructor passes one list
 * to the adapter, and the click handler also indexes that list, so both work on the same entries.
 */
package com.view.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.NavigationPopMenuAdapter;
import com.pririlia.R;
import com.netbean.WebFragmentMoreBean;
import com.utils.WebFragmentRightTopButtonClickPointUtils;
import com.utils.router.HyPageRouterUtils;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 导航栏右上角菜单弹窗
 */
public class NavigationPopMenu extends PopupWindow {
    private final View         contentView;
    private final Context      mContext;
    /**
     * Held by reference, and the click handler looks entries up in it by the adapter position i.
     */
    private final List<WebFragmentMoreBean> mNaviPopMenuList;
    private       RecyclerView rv_navi_pop_menu;//菜单列表

    private NavigationPopMenuAdapter naviPopMenuAdapter = null;

    public NavigationPopMenu(Context context, List<WebFragmentMoreBean> NaviPopMenuList) {
        super(context);
        mContext = context;
        mNaviPopMenuList = NaviPopMenuList;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_navigation_pop_menu, null);
        setContentView(contentView);
        // With the background drawable set below, these settings let a touch outside the popup or
        // the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);

        //阴影背景
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vector_pop_shadow_bg));
        setElevation(16f);

        initUI();
    }

    //   初始化界面
    private void initUI() {
        rv_navi_pop_menu = contentView.findViewById(R.id.rv_navi_pop_menu);
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_navi_pop_menu.setLayoutManager(linearLayout);
        naviPopMenuAdapter = new NavigationPopMenuAdapter(mContext, mNaviPopMenuList);
        rv_navi_pop_menu.setAdapter(naviPopMenuAdapter);

        // i is the tapped row's position, used to look up both the entry being reported and the
        // link.
        naviPopMenuAdapter.setOnItemClickListener((view, i) -> {
            //右上角小菜单：埋点
            WebFragmentMoreBean bean = mNaviPopMenuList.get(i);
            if (bean != null) {
                String buryPoint = bean.getBuryPoint();
                String title = bean.getTitle();
                // The click is reported only when both the bury point and the title are non-empty;
                // the popup still closes and navigates when they are empty.
                if (!TextUtils.isEmpty(buryPoint) && !TextUtils.isEmpty(title)) {
                    //上报
                    WebFragmentRightTopButtonClickPointUtils.clickPoint(mContext, buryPoint, title);
                }
            }
            // The popup is closed before routing, and the link is then opened with an empty map of
            // extra parameters.
            dismiss();
            //页面跳转
            HyPageRouterUtils.openPageByUrl(mContext, mNaviPopMenuList.get(i).getLink(), new HashMap<>());
        });
    }

}
