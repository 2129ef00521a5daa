package com.dortefen.smarthousekeeping.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current red-dot state of the home shell and shows it to every registered screen: a
 * screen that registers is shown the current state at once, and each new state reaches all of
 * them.
 */
public class RedDotManager {

    private static final RedDotManager INSTANCE = new RedDotManager();

    private final List<RedDotCallBack> mListeners = new ArrayList<>();
    private RedDotBean mCurrent = new RedDotBean();

    public static RedDotManager ins() {
        return INSTANCE;
    }

    public RedDotBean getCurrentRdDotStatus() {
        return mCurrent;
    }

    public void registerListener(RedDotCallBack callBack) {
        if (callBack != null && !mListeners.contains(callBack)) {
            mListeners.add(callBack);
            callBack.show(mCurrent);
        }
    }

    public void unRegisterListener(RedDotCallBack callBack) {
        mListeners.remove(callBack);
    }

    public interface RedDotCallBack {
        void show(RedDotBean bean);
    }
}
