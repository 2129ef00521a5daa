/*
 * Shows hotspot entries as icon-only items in a marquee layout, one item per RouterCommonBean.
 * init(Context) must run before any getView call, because only init sets the context and inflater
 * used there. Clicking an item logs its symbol under "sjt_hotspot" and routes to the bean through
 * RouterUtil. getItemLayoutId returns 0 and initView is empty; items are built in getView instead.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netbean.RouterCommonBean;
import com.oushangfeng.marqueelayout.MarqueeLayoutAdapter;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class HotspotAdapter extends MarqueeLayoutAdapter<RouterCommonBean> {

    private LayoutInflater mLayoutInflater;
    private final List<RouterCommonBean> mDatas;
    private Context mContext;

    /**
     * Until this runs, mContext and mLayoutInflater are null, so getView would fail at inflate.
     */
    public void init(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public HotspotAdapter(List<RouterCommonBean> datas) {
        super(datas);
        this.mDatas = datas;
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view, int pos, RouterCommonBean bean) {

    }

    @Override
    public int getCount() {
        // A null list reports zero items, but getItem and getView index mDatas directly and need a
        // non-null list.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public RouterCommonBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("TAG", "position:" + position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_marquee_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivTitle = (ImageView) convertView.findViewById(R.id.iv_title);
            viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The icon loads from the bean's normal icon URL, and the default shop icon shows while
        // loading and on failure.
        Glide.with(mContext).load(mDatas.get(position).getNorIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.shop_icon_default)
                .error(R.mipmap.shop_icon_default)
                .into(viewHolder.ivTitle);
        // The position travels in the root view's tag and is read back on click, so the bean is
        // looked up at click time.
        viewHolder.llRoot.setTag(position);
        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 监听按钮
                 */
                WmdaAgent.onViewClick(view);
                int position = (int) view.getTag();

                // Logged before navigation, with the bean's symbol as the value.
                LogUmengAgent.ins().log(LogUmengEnum.SC, LogUmengAgent.ins().genKeyValueMap("sjt_hotspot", mDatas.get(position).getSymbol()));

                //打开页面
                RouterUtil.Companion.pageTrans(mContext, mDatas.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        public LinearLayout llRoot;
        public ImageView ivTitle;
    }
}
