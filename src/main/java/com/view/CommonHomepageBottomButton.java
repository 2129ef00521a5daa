/*
 * A bottom navigation tab made of an icon, a title, a plain red dot and a numbered badge. The two
 * colors loaded in initData are used for the unselected and selected title. registerState and
 * setSelectedState flip the icon's selected flag and recolor the title. setTitleSelectColor only
 * replaces the stored colors, so it takes effect at the next state call. Both constructors inflate
 * the layout, look up the children and then load the colors, in that order.
 */
package com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririlia.R;

/**
 * <p>主页底部导航按钮控件 </p>
 */
public class CommonHomepageBottomButton extends FrameLayout {
    private final View view;
    private final Context context;
    private TextView textLayout;
    private TextView redNum;
    private ImageView redHot;
    private ImageView imageLayout;
    /**
     * titleColor is the unselected title color and selectColor the selected one.
     */
    private int titleColor;
    private int selectColor;

    public CommonHomepageBottomButton(Context context) {
        super(context, null);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this and returns this, so the lookups
        // in initLayout search its children.
        view = layoutInflater.inflate(R.layout.lib_homepage_bottom_button, this);
        initLayout();
        initData();
    }


    public CommonHomepageBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.lib_homepage_bottom_button, this);
        initLayout();
        initData();
    }

    private void initLayout() {
        imageLayout = view.findViewById(R.id.tab_drawable);
        textLayout = view.findViewById(R.id.tab_menu_setting);
        redHot = view.findViewById(R.id.tab_menu_red_hot);
        redNum = view.findViewById(R.id.tab_menu_red_num);
    }

    private void initData() {
        // Default colors, in place until setTitleSelectColor is called.
        titleColor = getResources().getColor(R.color.color_333333);
        selectColor = getResources().getColor(R.color.common_orange);

    }

    /**
     * Hides both the dot and the number badge. showRedHot shows only the dot.
     */
    public void dismissRedHot() {
        redHot.setVisibility(GONE);
        redNum.setVisibility(GONE);
    }

    /**
     * 设置底部导航条默认标题颜色
     */
    public void registerState() {
        imageLayout.setSelected(false);
        textLayout.setTextColor(titleColor);
    }

    public void setNum(int cout) {
        // 0x63 is 99. Counts above it show "99+", so 120 gives "99+" and 5 gives "5". Zero or
        // negative counts are shown as written, and the badge is made visible in every case.
        redNum.setText(cout > 0x63 ? "99+" : cout + "");
        redNum.setVisibility(VISIBLE);

    }

    /**
     * 设置选中标题颜色
     */
    @SuppressLint("ResourceAsColor")
    public void setSelectedState() {
        imageLayout.setSelected(true);
        // Since the flag was just set, the title takes the selected color.
        if (imageLayout.isSelected()) {
            textLayout.setTextColor(selectColor);
        }
    }

    /**
     * 显示不带数量的小红点
     */
    public void showRedHot() {
        redHot.setVisibility(VISIBLE);
    }

    /**
     * 隐藏不带数量的小红点
     */
    public void hideRedHot() {
        redHot.setVisibility(GONE);
    }

    /**
     * 设置底部导航标题文本
     */
    public void setTextInfo(String text) {
        textLayout.setText(text);
    }

    /**
     * 设置底部导航背景Drawable
     */
    public void setDrawableInfo(int id) {
        // A state-list drawable set here would follow the selected flag that registerState and
        // setSelectedState toggle.
        imageLayout.setBackgroundResource(id);
    }

    public ImageView getTabImageView() {
        return imageLayout;
    }

    /**
     * 由于有的不同模块的主页面，未选中状态的颜色也需要进行修改
     */
    public void setTitleSelectColor(int titleUnSelectColor, int titleSelectColor) {
        titleColor = titleUnSelectColor;
        selectColor = titleSelectColor;
    }

}
