/*
 * Sizes a view from a width and an aspect ratio, and reads the screen width in pixels from the
 * display metrics.
 */
package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * View适配工具类 宽高
 */
public class ViewAdapterUtils {

    /**
     * 根据宽度和宽高比，设置view的宽高
     *
     * @param view        需要设置宽高的view
     * @param width       如果width<=0则取view的宽作为最终的width
     * @param widthRatio  比例宽度
     * @param heightRatio 比例高度
     */
    public static void setWidthHeightWithRatio(View view, int width, int widthRatio, int heightRatio) {
        if (width <= 0) {
            // getWidth() is 0 until the view has been laid out, which gives a height of 0.
            width = view.getWidth();
        }
        // This is integer arithmetic. The multiplication is done before the division, so width
        // 1080 at 16:9 gives 1080*9/16 = 607, with the .5 truncated.
        int height = (int) (width * heightRatio / widthRatio);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view without layout params is left unchanged.
        if (layoutParams != null) {
            layoutParams.height = height;
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {   //得到屏幕宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
