package com.view.rollerview;

/**
 * The page indicator of a {@link RollPagerView}.
 */
public interface HintView {

    /** Builds one mark per page; gravity places them (Gravity.LEFT, CENTER, RIGHT). */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
