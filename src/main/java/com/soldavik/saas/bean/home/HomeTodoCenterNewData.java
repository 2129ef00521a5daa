package com.soldavik.saas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Header ("more" link shown when showMore is 1, with the total count) and rows of the to-do
 * centre card, grid version.
 */
public class HomeTodoCenterNewData implements Serializable {

    private String title;
    private int count;
    private int showMore;
    private String moreTitle;
    private String moreIcon;
    private String moreJumpUrl;
    private List<HomeTodoItemBean> list;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getShowMore() {
        return showMore;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getMoreIcon() {
        return moreIcon;
    }

    public String getMoreJumpUrl() {
        return moreJumpUrl;
    }

    public List<HomeTodoItemBean> getList() {
        return list;
    }
}
