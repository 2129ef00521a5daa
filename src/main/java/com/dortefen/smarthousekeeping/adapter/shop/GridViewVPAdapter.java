/*
 * Builds the home page's grid of service shortcuts from a list of RouterCommonBean entries, adds
 * one extra "all services" cell after the data, and caps the grid at MAX_COUNT cells. getView
 * reuses cells through a ViewHolder kept in the view tag and fills each with a name and a
 * Glide-loaded icon. It also attaches a click listener that reads the cell's position back from a
 * tag. A data click saves the entry as last used through HomeDataSpUtil and routes with
 * RouterUtil, while the extra cell opens AllServiceActivity; both then send an analytics event.
 * setIconSelector stands apart: it loads two icon URLs and joins them into one selector drawable
 * once both have arrived.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netbean.RouterCommonBean;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.shop.AllServiceActivity;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.sp.HomeDataSpUtil;
import com.dortefen.smarthousekeeping.utils.DrawableUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页显示服务适配器
 */
public class GridViewVPAdapter extends BaseAdapter{
    private final ArrayList<RouterCommonBean> mDatas;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private static final int MAX_COUNT = 10;//最大数量，因为点击出现更多

    public GridViewVPAdapter(Context mContext, ArrayList<RouterCommonBean> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Data size plus one for the extra cell, capped at MAX_COUNT: 4 entries give 5 cells with
        // the extra cell at position 4, while 12 entries give 10 cells all filled from data, so
        // the extra cell at position 12 is never reached.
        return mDatas.size() + 1 <= MAX_COUNT ? mDatas.size() + 1 : MAX_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the data belong to the extra cell, which has no bean, so
        // a plain Object is returned for it.
        if (position >= mDatas.size())
            return new Object();
        else
            return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh cell is inflated and its child views are cached in a ViewHolder on the tag. A
        // recycled cell reuses that holder, so every field set below must be reset for the new
        // position.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_gridview_header, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.ivRed = (ImageView) convertView.findViewById(R.id.iv_red);
            viewHolder.rlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position equal to the list size is the extra cell; it gets a fixed label and a local
        // icon instead of a network load.
        if (position == mDatas.size()) {
            viewHolder.tv.setText("全部服务");
            viewHolder.ivIcon.setImageResource(R.mipmap.icon_service_all);
        } else {
            viewHolder.tv.setText(mDatas.get(position).getName());
            Glide.with(mContext).load(mDatas.get(position).getNorIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.shop_icon_default)
                    .error(R.mipmap.shop_icon_default)
                    .into(viewHolder.ivIcon);

        }
        // The red dot is hidden on every bind, so a recycled cell never carries one over.
        viewHolder.ivRed.setVisibility(View.GONE);
        // The click listener takes the position from this tag at click time; its inner position
        // variable shadows the getView parameter.
        viewHolder.rlClick.setTag(position);
        viewHolder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 监听按钮
                 */
                WmdaAgent.onViewClick(view);
                int position = (int) view.getTag();
                if (position == mDatas.size()) {
                    Intent intent = new Intent(mContext, AllServiceActivity.class);
                    mContext.startActivity(intent);
                } else {
                    //保存数据到本地
                    HomeDataSpUtil.getInstance().saveLastUseItem(mContext, mDatas.get(position));
                    //打开页面
                    RouterUtil.Companion.pageTrans(mContext, mDatas.get(position));
                }

                // Navigation has already happened by this point, and any exception from the
                // analytics step is caught and dropped. The extra cell is reported as "更多" with
                // value "more".
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("page", "home");
                    if (position < mDatas.size()) {
                        map.put("icon_name", mDatas.get(position).getName());
                        map.put("icon_value", mDatas.get(position).getSymbol());
                    }else {
                        map.put("icon_name", "更多");
                        map.put("icon_value", "more");
                    }
                    WMDAUtils.points(6666, mContext, map);
                } catch (Exception e) {
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView tv;
        public ImageView ivIcon;
        private ImageView ivRed;//红点
        private RelativeLayout rlClick;//点击的大view
    }

    /**
     * 根据图像 url 设置选中图片
     */
    public void setIconSelector(final Context context, final DrawableUtil drawableUtil, final ImageView imageView, final String norIconUrl, final String preIconUrl) {
        // The Handler is built with no Looper argument, so it binds to the looper of the thread
        // calling setIconSelector and handleMessage runs there. Its two fields hold each drawable
        // between messages, and each call gets its own Handler.
        Handler h = new Handler() {
            Drawable norDrawable = null;
            Drawable preDrawable = null;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://正常图
                        norDrawable = (GlideDrawable) msg.obj;
                        break;
                    case 1://选中图
                        preDrawable = (GlideDrawable) msg.obj;
                        break;
                }
                // The selector is built only after both loads have delivered; if either load never
                // reaches onResourceReady, the image view is left unchanged.
                if (norDrawable != null && preDrawable != null) {
                    imageView.setImageDrawable(drawableUtil.getIconSelector(norDrawable, preDrawable));
                }
            }
        };

        // Each load posts its drawable with what 0 for the normal icon and 1 for the selected one,
        // and the two may finish in either order.
        Glide.with(context).load(norIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        Message msg = h.obtainMessage();
                        msg.what = 0;
                        msg.obj = drawable;
                        h.sendMessage(msg);
                    }
                });
        Glide.with(context).load(preIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        Message msg = h.obtainMessage();
                        msg.what = 1;
                        msg.obj = drawable;
                        h.sendMessage(msg);
                    }
                });
    }
}
