package com.view.anchor;

import android.content.Context;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Ties two identical tab bars to the sections of a scroll view. The inside bar scrolls with the
 * content; once it passes under the title bar, the outside bar (fixed under the title bar) shows
 * in its place. Tapping tab i in either bar scrolls section i to just under the title bar and tabs;
 * scrolling selects the tab of the section at the top, in both bars.
 */
public class Anchor {

    private final TabLayout insideTab;
    private final TabLayout outsideTab;
    private final ObservableScrollView scrollView;
    private final List<View> aimingPoints;
    private final ScrollViewListener scrollViewListener;
    private final int titleHeight;
    private final int tabHeight;
    private OnOutsideTabVisibilityChangeListener visibilityListener;
    /** True while a tab tap scrolls, so that the scroll does not move the selection again. */
    private boolean tabScrolling;

    /**
     * @param titleHeightDp height of the title bar over the scroll view, in dp
     * @param tabHeightDp   height of the tab bars, in dp
     */
    public Anchor(TabLayout insideTab, TabLayout outsideTab, ObservableScrollView scrollView, List<View> aimingPoints,
                  Context context, int titleHeightDp, int tabHeightDp, ScrollViewListener scrollViewListener) {
        this.insideTab = insideTab;
        this.outsideTab = outsideTab;
        this.scrollView = scrollView;
        this.aimingPoints = aimingPoints;
        this.scrollViewListener = scrollViewListener;
        float density = context.getResources().getDisplayMetrics().density;
        this.titleHeight = (int) (titleHeightDp * density + 0.5f);
        this.tabHeight = (int) (tabHeightDp * density + 0.5f);
        outsideTab.setVisibility(View.GONE);
        insideTab.addOnTabSelectedListener(new TabListener(outsideTab));
        outsideTab.addOnTabSelectedListener(new TabListener(insideTab));
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
                onScroll(y);
                if (Anchor.this.scrollViewListener != null) {
                    Anchor.this.scrollViewListener.onScrollChanged(view, x, y, oldx, oldy);
                }
            }
        });
    }

    public void setOnOutsideTabVisibilityChangeListener(OnOutsideTabVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    private int topInScroll(View view) {
        int top = 0;
        View current = view;
        while (current != null && current != scrollView) {
            top += current.getTop();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return top;
    }

    private void onScroll(int y) {
        int visibility = y + titleHeight >= topInScroll(insideTab) ? View.VISIBLE : View.GONE;
        if (outsideTab.getVisibility() != visibility) {
            outsideTab.setVisibility(visibility);
            if (visibilityListener != null) {
                visibilityListener.Onchange(visibility);
            }
        }
        if (tabScrolling) {
            return;
        }
        int index = 0;
        for (int i = 0; i < aimingPoints.size(); i++) {
            if (y + titleHeight + tabHeight >= topInScroll(aimingPoints.get(i))) {
                index = i;
            }
        }
        select(insideTab, index);
        select(outsideTab, index);
    }

    private void select(TabLayout tabLayout, int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null && !tab.isSelected()) {
            tabScrolling = true;
            tab.select();
            tabScrolling = false;
        }
    }

    private class TabListener implements TabLayout.OnTabSelectedListener {
        private final TabLayout other;

        TabListener(TabLayout other) {
            this.other = other;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tabScrolling) {
                return;
            }
            int position = tab.getPosition();
            select(other, position);
            if (position < aimingPoints.size()) {
                tabScrolling = true;
                scrollView.scrollTo(0, Math.max(0, topInScroll(aimingPoints.get(position)) - titleHeight - tabHeight));
                tabScrolling = false;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            onTabSelected(tab);
        }
    }

    public interface OnOutsideTabVisibilityChangeListener {
        void Onchange(int visibility);
    }
}
