/*
 * Binds a list of welfare goods beans to grid cells that show the title, an amount, a
 * struck-through market price and an image. Tapping a cell opens the bean's detail URL in the
 * hybrid web activity. Each bean is stored as the tag on its cell's root view, so the click
 * listener reads the bean back from the view instead of from a position.
 */
package com.dortefen.smarthousekeeping.adapter.my;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.view.base.BaseHybridActivity;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.my.WelfareGoodsBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelGoodsGridAdapter extends BaseAdapter {

    private final List<WelfareGoodsBean> list;
    private final LayoutInflater mInflater;
    private final Context context;

    public WelGoodsGridAdapter(Fragment fragment, List<WelfareGoodsBean> list) {
        // The context is taken from the fragment once, at construction, so the fragment must
        // already be attached. The same context later loads images and starts the detail activity.
        this.context = fragment.getContext();
        this.list = list;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridHolder holder;

        if (convertView == null) {
            holder =  new GridHolder();

            // Inflated with no parent, so the layout parameters declared on the item's root in XML
            // are not applied.
            convertView = mInflater.inflate(R.layout.item_my_welfare_goods, null);

            holder.rlRoot = convertView.findViewById(R.id.rl_root);
            holder.ivIcon = convertView.findViewById(R.id.iv_goods_icon);
            holder.tvTitle = convertView.findViewById(R.id.tv_goods_title);
            holder.tvTongbao = convertView.findViewById(R.id.tv_goods_tongbao);
            holder.tvPrice = convertView.findViewById(R.id.tv_goods_price);

            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        WelfareGoodsBean bean = list.get(position);

        holder.tvTitle.setText(bean.getName());
        // The amount is shown followed by a fixed text suffix.
        holder.tvTongbao.setText(bean.getAmount()+"通宝");
        // Set on every bind, so the market price is always drawn crossed out, on recycled cells
        // too.
        holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The market price gets a leading yuan sign and no formatting.
        holder.tvPrice.setText("￥"+bean.getMarketPrice());

        Glide.with(context).load(bean.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivIcon);

        // The bean is kept on the root view so the shared listener below knows which item was
        // tapped.
        holder.rlRoot.setTag(bean);
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WelfareGoodsBean tag = (WelfareGoodsBean) v.getTag();
                if (tag != null) {
                    // Options for BaseHybridActivity.newIntent: title bar and close button both
                    // flagged "true" as strings, plus the bean's detail URL.
                    Map<String, Object> map = new HashMap<>();
                    map.put("isTitleBarShow", "true");
                    map.put("isTitleCloseShow", "true");
                    map.put("url", tag.getmDetailUrl());
                    context.startActivity(BaseHybridActivity.newIntent(context, map, CommonHybridActicity.class));
                }
            }
        });

        return convertView;
    }

    private static class GridHolder {
        RelativeLayout rlRoot;
        TextView tvTitle;
        ImageView ivIcon;
        TextView tvTongbao;
        TextView tvPrice;
    }
}
