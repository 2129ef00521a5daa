/*
 * Shows promotion and similar service entries in a RecyclerView, at most the first two from the
 * list. Each bound row loads the entry's icon with Glide and sets its name and subheading. Tapping
 * a row logs the entry's symbol and passes the whole RouterCommonBean to RouterUtil for
 * navigation.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netbean.RouterCommonBean;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

/**
 * 推广等服务Adapter
 */
public class TuiGuangAdapater extends RecyclerView.Adapter {

    private final Context mContext;
    /**
     * getItemCount shows at most two entries from this list.
     */
    private final ArrayList<RouterCommonBean> mData;

    public TuiGuangAdapater(Context context, ArrayList<RouterCommonBean> data) {
        this.mContext = context;
        mData = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_tuiguang, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder and error both use the default shop icon, so a recycled row shows that icon
        // rather than an earlier one while the new icon loads.
        DrawableRequestBuilder<String> load = Glide.with(mContext).load(mData.get(position).getNorIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.shop_icon_default).error(R.mipmap.shop_icon_default);
        // The raw Adapter type passes in a plain ViewHolder; the cast holds because
        // onCreateViewHolder creates only this class.
        ViewHolder myHolder = (ViewHolder) holder;
        load.into(myHolder.ivIcon);
        myHolder.tvTitle.setText(mData.get(position).getName());
        myHolder.tvDesc.setText(mData.get(position).getSubhead());
        // The position goes on the tag so the click handler looks up the entry when the click
        // happens.
        myHolder.rlRoot.setTag(position);
        myHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // This local position hides the bound one and is read from the tag.
                int position = (int) v.getTag();
                LogUmengAgent.ins().log(LogUmengEnum.DP_NEW, LogUmengAgent.ins().genKeyValueMap("sjt_promotion", mData.get(position).getSymbol()));
                RouterUtil.Companion.pageTrans(mContext, mData.get(position));
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvDesc;
        private final TextView tvRed;
        private final RelativeLayout rlRoot;
        private TextView tvJoin;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvRed = itemView.findViewById(R.id.tv_red);
            rlRoot = itemView.findViewById(R.id.rl_root);
        }
    }


    @Override
    public int getItemCount() {
        if (mData != null) {
            // Example: five entries give 2 rows, one entry gives 1, and a null list gives 0.
            if (mData.size() > 2) {
                return 2;
            } else {
                return mData.size();
            }
        } else {
            return 0;
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

}
