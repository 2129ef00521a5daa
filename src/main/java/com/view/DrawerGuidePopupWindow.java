/*
 * A popup that shows a guide image. It takes focus, is not closed by touches outside it, and has a
 * transparent background so only the layout is seen. The guide button is the only control in it,
 * and tapping it closes the popup.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pririlia.R;

public class DrawerGuidePopupWindow extends PopupWindow {

    private final View contentView;
    private ImageView button;
    private final Context mContext;

    public DrawerGuidePopupWindow(Context context) {
        super(context);
        mContext = context;
        // 初始化contentView
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_drawer_guide_layout, null);
        setContentView(contentView);
        // 设置可获取焦点
        setFocusable(true);
        // 设置外部不可触摸
        setOutsideTouchable(false);
        // 设置背景透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initUI();
    }

    private void initUI() {
        button = contentView.findViewById(R.id.iv_drawer_guide_button);
        // Dismissing is the only action bound in the layout.
        button.setOnClickListener(view -> dismiss());
    }
}
