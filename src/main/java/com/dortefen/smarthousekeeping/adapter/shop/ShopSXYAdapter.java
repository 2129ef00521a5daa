/*
 * Lists business-school articles in a ListView-style adapter, showing at most the first four
 * entries. getView reuses rows through a ViewHolder stored on the row's tag and fills in title,
 * view count, like count and a rounded thumbnail. It also shows or hides a badge based on the
 * article grade. Tapping a row tracks the tap, opens the article's detail page in the hybrid web
 * activity by article id and logs which row was tapped.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.ShangXuanYuanBean;
import com.dortefen.smarthousekeeping.ui.glidetransform.GlideRoundTransform;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

/**
 * 商学院Adapter
 */
public class ShopSXYAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<ShangXuanYuanBean> mData;

    public ShopSXYAdapter(Context context, ArrayList<ShangXuanYuanBean> data) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }

    @Override
    public int getCount() {
        if (mData != null) {
            // Caps the row count at four: seven articles give 4 rows, two give 2, and a null list
            // gives 0.
            if (mData.size() < 4) {
                return mData.size();
            } else {
                return 4;
            }

        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row used for the first time inflates the layout and caches its views in a ViewHolder
        // on the row's tag; a recycled row reads that holder back and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapte_item_shangxueyuan, null);
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvLiulan = (TextView) convertView.findViewById(R.id.tv_liulan);
            holder.tvDianzan = (TextView) convertView.findViewById(R.id.tv_dianzan);
            holder.tvJingPing = (TextView) convertView.findViewById(R.id.tv_jingping);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(mData.get(position).getTitle());
        holder.tvLiulan.setText(mData.get(position).getPv());
        holder.tvDianzan.setText(mData.get(position).getLikeNum());
        // Placeholder and error both use the default shop icon, so a recycled row shows that icon
        // rather than the previous article's picture while loading.
        Glide.with(mContext).load(mData.get(position).getPic()).asBitmap().transform(new GlideRoundTransform(mContext, 6)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.shop_icon_default).error(R.mipmap.shop_icon_default).into(holder.ivIcon);

        // The listener reads the position from the tag at click time, so it acts on whichever
        // article the view was last bound to.
        holder.rlRoot.setTag(position);
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WMDAUtils.points(170L, mContext);
                int positionNew = (int) v.getTag();
                // The detail address is built from the item's id; the hybrid activity gets an
                // empty title and the string "true" as its last argument.
                String url = "https://app.example/app/school/article/detail?id=" + mData.get(positionNew).getId();
                mContext.startActivity(CommonHybridActicity.newIntent(mContext, "", url, "true"));
                // The logged key uses a 1-based row number: a tap on the first row logs sjxy_kc1.
                LogUmengAgent.ins().log(LogUmengEnum.DP_NEW, LogUmengAgent.ins().genKeyValueMap("SJXY_JC", "sjxy_kc" + (positionNew + 1)));
            }
        });

        // The badge shows only when the grade equals this literal. Otherwise it is set to GONE,
        // which also clears it on recycled rows.
        if ("精品".equals(mData.get(position).getArticleGrade())) {
            holder.tvJingPing.setVisibility(View.VISIBLE);
        } else {
            holder.tvJingPing.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvLiulan;
        TextView tvDianzan;
        TextView tvJingPing;
        RelativeLayout rlRoot;
    }
}
