package com.view.rollerview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.view.rollerview.RollPagerView;

/**
 * A pager adapter that goes round: with more than one real page it reports a very large count
 * and maps each pager position to position % {@link #getRealCount()}.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private final RollPagerView mViewPager;
    private OnBannerPageChangeListener mPageChangeListener;

    /** Told the real page each time the banner turns to a page. */
    public interface OnBannerPageChangeListener {
        void onPageSelected(int position);
    }

    public void setOnBannerPageChangeListener(OnBannerPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** Called by the banner with the real page that it turned to. */
    public void onRealPageSelected(int position) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(position);
        }
    }

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.mViewPager = viewPager;
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Pages that arrive after the adapter was set start from the middle and play, as setAdapter does.
                int real = getRealCount();
                if (real > 1 && mViewPager.getViewPager().getCurrentItem() == 0) {
                    int middle = getCount() / 2;
                    mViewPager.getViewPager().setCurrentItem(middle - middle % real, false);
                }
                mViewPager.resetHint();
                if (!mViewPager.isPlaying()) {
                    mViewPager.startPlay();
                }
            }
        });
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public final int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : Integer.MAX_VALUE / 2;
    }

    /** The real page that a pager position shows. */
    public int toRealPosition(int position) {
        int real = getRealCount();
        return real <= 0 ? 0 : position % real;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, toRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
