// Stand-in for the MarqueeLayout widget library (com.oushangfeng:marqueelayout, not served on Maven
// Central): the adapter of a MarqueeLayout, one row per item, each inflated from the item layout.
package com.oushangfeng.marqueelayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MarqueeLayoutAdapter<T> extends BaseAdapter {

    private final List<T> mDatas;

    public MarqueeLayoutAdapter(List<T> datas) {
        mDatas = datas;
    }

    protected abstract int getItemLayoutId();

    protected abstract void initView(View view, int position, T item);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        initView(view, position, getItem(position));
        return view;
    }
}
