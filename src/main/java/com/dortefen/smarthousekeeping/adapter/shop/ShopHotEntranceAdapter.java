/*
 * Shows the shop's hot entrance tiles in a RecyclerView. onBindViewHolder chooses a background,
 * titles, colors, a corner badge and a red dot from the bean's type, state and flag. It also
 * stores the bean as the tile's tag. A tap reads the bean back from that tag and passes it, with
 * the view, to the single OnItemClickListener, which decides what happens. Types 3 and 4 are drawn
 * the same way. Any other type sets no view content and only gets the tag and click listener.
 * mData must not be null, because getItemCount and binding read it without a check.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.ShopHotEntranceBean;
import com.dortefen.smarthousekeeping.ui.glidetransform.GlideRoundTransform;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class ShopHotEntranceAdapter extends RecyclerView.Adapter<ShopHotEntranceAdapter.MyViewHoler> {

    private final Context mContext;
    /**
     * Package-private and not final, so code in the same package can read or replace the backing
     * list.
     */
    List<ShopHotEntranceBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public ShopHotEntranceAdapter(Context context, List<ShopHotEntranceBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_shop_hot_entrance, null);
        return new MyViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoler holder, int position) {
        ShopHotEntranceBean shopHotEntranceDataBean = mData.get(position);
        // Type 1 uses fixed titles and a fixed background, hides the badge and image flag, and
        // draws its colors from state. State 1 gives the full-opacity color. Any other state gives
        // the same RGB with alpha 4C, about 30% opacity.
        if (shopHotEntranceDataBean.getType() == 1) {
            Glide.with(mContext).load(R.mipmap.shop_footmark)
                    .asBitmap().transform(new GlideRoundTransform(mContext, 2)).into(holder.ivBackground);
            holder.ivFlagImage.setVisibility(View.GONE);
            holder.tvFlagText.setVisibility(View.GONE);
            if (shopHotEntranceDataBean.getState() == 1) {
                holder.tvBigTitle.setTextColor(Color.parseColor("#FF632767"));
                holder.tvBigTitle.setText("访客足迹");
                holder.tvSmallTitle.setTextColor(Color.parseColor("#FF632767"));
                holder.tvSmallTitle.setText("获取实时客源");
            } else {
                holder.tvBigTitle.setTextColor(Color.parseColor("#4C632767"));
                holder.tvBigTitle.setText("访客足迹");
                holder.tvSmallTitle.setTextColor(Color.parseColor("#4C632767"));
                holder.tvSmallTitle.setText("获取实时客源");
            }
            // Type 1 reads the flag the opposite way from types 2 to 4. A zero flag hides the red
            // dot, and any non-zero flag shows it.
            if (shopHotEntranceDataBean.getFlag() == 0x000) {
                holder.tvRedDot.setVisibility(View.GONE);
            } else {
                holder.tvRedDot.setVisibility(View.VISIBLE);
            }

        } else if (shopHotEntranceDataBean.getType() == 2) {
            // Type 2 gets its titles from the bean. The badge image and the "最新" text appear only
            // when flag is 0, which overrides the VISIBLE set just above. The red dot is always
            // hidden.
            Glide.with(mContext).load(R.mipmap.shop_marketing)
                    .asBitmap().transform(new GlideRoundTransform(mContext, 2)).into(holder.ivBackground);
            holder.ivFlagImage.setVisibility(View.VISIBLE);
            holder.ivFlagImage.setImageResource(R.drawable.shop_marketing_flag);
            holder.tvFlagText.setText("最新");
            if (shopHotEntranceDataBean.getFlag() == 0x000) {
                holder.tvFlagText.setVisibility(View.VISIBLE);
                holder.ivFlagImage.setVisibility(View.VISIBLE);
            } else {
                holder.tvFlagText.setVisibility(View.GONE);
                holder.ivFlagImage.setVisibility(View.GONE);
            }
            holder.tvBigTitle.setText(shopHotEntranceDataBean.getBigTitle());
            holder.tvSmallTitle.setText(shopHotEntranceDataBean.getSmallTitle());
            // Types 2 to 4 reverse the state rule of type 1. State 0 gives full opacity, and any
            // other state gives the dimmed 4C alpha.
            if (shopHotEntranceDataBean.getState() == 0) {
                holder.tvBigTitle.setTextColor(Color.parseColor("#FF75480B"));
                holder.tvSmallTitle.setTextColor(Color.parseColor("#FF75480B"));
            } else {
                holder.tvBigTitle.setTextColor(Color.parseColor("#4c75480B"));
                holder.tvSmallTitle.setTextColor(Color.parseColor("#4c75480B"));
            }
            holder.tvRedDot.setVisibility(View.GONE);
        } else if (shopHotEntranceDataBean.getType() == 3) {
            holder.tvRedDot.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.shop_invication)
                    .asBitmap().transform(new GlideRoundTransform(mContext, 2)).into(holder.ivBackground);
            holder.ivFlagImage.setImageResource(R.drawable.shop_invication_flag);
            holder.tvFlagText.setText("HOT");
            if (shopHotEntranceDataBean.getFlag() == 0x000) {
                holder.ivFlagImage.setVisibility(View.VISIBLE);
                holder.tvFlagText.setVisibility(View.VISIBLE);
            } else {
                holder.ivFlagImage.setVisibility(View.GONE);
                holder.tvFlagText.setVisibility(View.GONE);
            }
            holder.tvSmallTitle.setText(shopHotEntranceDataBean.getSmallTitle());
            holder.tvBigTitle.setText(shopHotEntranceDataBean.getBigTitle());
            if (shopHotEntranceDataBean.getState() == 0) {
                holder.tvBigTitle.setTextColor(Color.parseColor("#FF0B628A"));
                holder.tvSmallTitle.setTextColor(Color.parseColor("#FF0B628A"));
            } else {
                holder.tvBigTitle.setTextColor(Color.parseColor("#4C0B628A"));
                holder.tvSmallTitle.setTextColor(Color.parseColor("#4C0B628A"));
            }
        } else if (shopHotEntranceDataBean.getType() == 4) {
            // This branch repeats type 3 line for line, so the two types look identical on screen.
            holder.tvRedDot.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.shop_invication)
                    .asBitmap().transform(new GlideRoundTransform(mContext, 2)).into(holder.ivBackground);
            holder.ivFlagImage.setImageResource(R.drawable.shop_invication_flag);
            holder.tvFlagText.setText("HOT");
            if (shopHotEntranceDataBean.getFlag() == 0x000) {
                holder.ivFlagImage.setVisibility(View.VISIBLE);
                holder.tvFlagText.setVisibility(View.VISIBLE);
            } else {
                holder.ivFlagImage.setVisibility(View.GONE);
                holder.tvFlagText.setVisibility(View.GONE);
            }
            holder.tvSmallTitle.setText(shopHotEntranceDataBean.getSmallTitle());
            holder.tvBigTitle.setText(shopHotEntranceDataBean.getBigTitle());
            if (shopHotEntranceDataBean.getState() == 0) {
                holder.tvBigTitle.setTextColor(Color.parseColor("#FF0B628A"));
                holder.tvSmallTitle.setTextColor(Color.parseColor("#FF0B628A"));
            } else {
                holder.tvBigTitle.setTextColor(Color.parseColor("#4C0B628A"));
                holder.tvSmallTitle.setTextColor(Color.parseColor("#4C0B628A"));
            }
        }


        // The listener reads the bean from the tag instead of capturing a variable. A holder that
        // is rebound to another position therefore reports its current bean when tapped.
        holder.flHotEntrance.setTag(shopHotEntranceDataBean);
        holder.flHotEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The local variable hides the outer one with the same name. It holds whatever
                // bean was last set as this view's tag.
                ShopHotEntranceBean shopHotEntranceDataBean = (ShopHotEntranceBean) v.getTag();
                Log.i("ShopHotEntranceAdapter", "type:" + shopHotEntranceDataBean);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, shopHotEntranceDataBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Has no null check, unlike the other adapters here, so the list passed in must not be
        // null.
        return mData.size();
    }

    /**
     * All seven views are looked up once per holder, and the bind branches reuse them.
     */
    class MyViewHoler extends RecyclerView.ViewHolder {

        private final ImageView ivBackground;
        private final ImageView ivFlagImage;
        private final TextView tvFlagText;
        private final TextView tvBigTitle;
        private final TextView tvSmallTitle;
        private final TextView tvRedDot;
        private final FrameLayout flHotEntrance;

        public MyViewHoler(View itemView) {
            super(itemView);
            ivBackground = (ImageView) itemView.findViewById(R.id.iv_background);
            ivFlagImage = (ImageView) itemView.findViewById(R.id.iv_flag_image);
            tvFlagText = (TextView) itemView.findViewById(R.id.tv_flag_txt);
            tvBigTitle = (TextView) itemView.findViewById(R.id.tv_big_title);
            tvSmallTitle = (TextView) itemView.findViewById(R.id.tv_small_title);
            tvRedDot = (TextView) itemView.findViewById(R.id.tv_red_dot);
            flHotEntrance = (FrameLayout) itemView.findViewById(R.id.fl_shop_hot_entrance);
        }
    }

    /**
     * Only one listener is kept, and each call replaces the one before it. With no listener set,
     * taps are only logged.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShopHotEntranceBean shopHotEntranceDataBean);
    }
}
