/*
 * Keeps one process-wide holder for the last drop-down it opened. Each call first closes any menu,
 * builds a NaviPopMenu from the more-list, then shows it beside the anchor. The stored mShowing
 * lets the next call close it, even when that call comes from another screen.
 */
package com.utils;

import android.app.Activity;
import android.view.View;

import com.netbean.NaviBarBean;
import com.view.NaviPopMenu;

import java.util.List;

/**
 * Shows a nav bar entry's "more" list as a pop menu under the bar. One menu is open at a time:
 * showing a new one closes the one before.
 */
public class NaviPopMenuUtil {
    /**
     * Volatile so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile NaviPopMenuUtil instance;
    private NaviPopMenu mShowing;

    public static NaviPopMenuUtil getInstance() {
        if (instance == null) {
            synchronized (NaviPopMenuUtil.class) {
                if (instance == null) {
                    instance = new NaviPopMenuUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @param menu a menu the caller holds, closed first when it is open; may be null
     */
    public void show(Activity activity, View anchor,
                     NaviPopMenu menu, List<NaviBarBean.DataDTO.NaviBarDetailDTO.MoreDTO> moreList) {
        // Both menus are closed before the input checks, so a call with a finishing activity or an
        // empty list still closes whatever was open.
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
        if (mShowing != null && mShowing.isShowing()) {
            mShowing.dismiss();
        }
        // A finishing activity cannot host a new popup window, and an empty list would show an
        // empty menu, so both stop here with nothing open.
        if (activity == null || activity.isFinishing() || anchor == null
                || moreList == null || moreList.isEmpty()) {
            return;
        }
        mShowing = new NaviPopMenu(activity, moreList);
        // The x offset of anchor.getWidth() places the menu's left edge at the anchor's right edge
        // rather than under it.
        mShowing.showAsDropDown(anchor, anchor.getWidth(), 0);
    }
}
