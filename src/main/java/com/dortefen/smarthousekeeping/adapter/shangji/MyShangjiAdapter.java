/*
 * Fills an AdapterView grid from RouterCommonBean entries, each cell showing a name, an optional
 * count badge and an icon loaded with Glide. getView reuses cells through a tagged GridHolder,
 * sets the badge, and then styles the cell by the entry's state string. State "0" gets a
 * translucent name and the disabled icon. State "1" gets a colour selector and an icon selector
 * that getIconSelector builds from two downloaded images. Binding an entry whose symbol is
 * "mPublish" also stores its url through SpUtils, so that side effect repeats each time the cell
 * is bound.
 */
package com.dortefen.smarthousekeeping.adapter.shangji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netbean.RouterCommonBean;
import com.utils.SpUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.DrawableUtil;

import java.util.List;

public class MyShangjiAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Kept by reference, and getCount reads its size directly, so it must not be null.
     */
    private final List<RouterCommonBean> list;
    private final Context context;
    private final Activity activity;
    private DrawableUtil drawableUtil;

    public MyShangjiAdapter(Fragment fragment, List<RouterCommonBean> list) {
        this.context = fragment.getContext();
        this.activity = fragment.getActivity();
        this.list = list;
        // The fragment's context is used here, so the fragment must already be attached when the
        // adapter is built.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id belongs to a slot and not to an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        if (convertView == null) {
            holder = new GridHolder();
            // Inflated with a null parent, so the root's layout params from the item layout are
            // not resolved against the grid.
            convertView = mInflater.inflate(R.layout.adapter_my_shangji_item, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_shop_common_icon);
            holder.tvTips = (TextView) convertView.findViewById(R.id.tv_shop_common_tips);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_shop_common_name);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        RouterCommonBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        int tip = bean.getNumber();
        // Badge rules: zero or less hides it, 1 to 99 shows the number, and 100 or more shows
        // "99+"; for example 7 shows "7" and 150 shows "99+".
        if (tip > 0) {
            holder.tvTips.setVisibility(View.VISIBLE);
            if (tip < 100) {
                holder.tvTips.setText(tip + "");
            } else {
                holder.tvTips.setText("99+");
            }
        } else {
            holder.tvTips.setVisibility(View.GONE);
        }
        String state = bean.getState();
        // Only "0" and "1" restyle the cell; any other state leaves the colour and icon that the
        // reused view already had.
        switch (state) {
            case "0":
                holder.tvName.setTextColor(Color.parseColor("#80333333"));
                Glide.with(context).load(bean.getUnableIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivIcon);
                break;
            case "1":
                holder.tvName.setTextColor(context.getResources().getColorStateList(R.color.shop_workbench_textselector));
                // A new DrawableUtil is created on each such bind and stored in the field,
                // replacing the previous one.
                drawableUtil = new DrawableUtil(HyApplicationContext.getApplication());
                getIconSelector(context, drawableUtil, holder.ivIcon, bean.getNorIcon(), bean.getPressIcon());
                break;
            default:
        }

        // The constant comes first, so a null symbol simply fails the match.
        if ("mPublish".equals(bean.getSymbol())) {
            SpUtils.setPublishUrl(context, bean.getUrl());
        }
        return convertView;
    }

    /**
     * Starts two independent Glide loads and sets the combined drawable only after both have
     * arrived, in whichever order they land; until then, or if one never arrives, the ImageView
     * keeps its current picture.
     */
    public void getIconSelector(final Context ctx, final DrawableUtil drag, final ImageView imageView, String url1, String url2) {
        // A fresh Handler per call keeps d1 and d2 private to this pair of loads; built without a
        // Looper argument, it uses the calling thread's looper, so the caller needs one, as the
        // main thread has.
        final Handler handler = new Handler() {
            Drawable d1 = null;
            Drawable d2 = null;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //图片1就绪
                    case 0:
                        d1 = (GlideDrawable) msg.obj;
                        break;
                    //图片2就绪
                    case 1:
                        d2 = (GlideDrawable) msg.obj;
                        break;
                    default:
                        break;
                }
                //两张图都就绪了，组装selector
                if ((d1 != null) && (d2 != null)) {
                    Drawable iconSelector = drag.getIconSelector(d1, d2);
                    imageView.setImageDrawable(iconSelector);
                }
            }
        };
        //转换成drawable
        Glide.with(ctx).load(url1).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The result is posted through the handler instead of being stored directly, so
                // both images are collected on the handler's thread; what 0 marks the normal
                // image.
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = resource;
                handler.sendMessage(message);
            }
        });
        Glide.with(ctx).load(url2).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // what 1 marks the pressed image, matching the d2 slot in the handler.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = resource;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Static, so it holds no reference to the adapter; it is stored as the cell view's tag and
     * read back on reuse.
     */
    private static class GridHolder {
        ImageView ivIcon;
        TextView tvTips;
        TextView tvName;
    }
}
