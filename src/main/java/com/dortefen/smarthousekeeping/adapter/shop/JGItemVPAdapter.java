/*
 * Fills the home page's per-category service grid with one cell per RouterCommonBean, up to ten
 * cells, each showing a name and a Glide icon. Cells are recycled through a ViewHolder kept in the
 * view tag. A click saves the entry as last used, routes to it with RouterUtil, and sends an
 * analytics event that also carries the tab name given to the constructor.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netbean.RouterCommonBean;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.sp.HomeDataSpUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页分类下的服务适配器，最多显示10项
 */
public class JGItemVPAdapter extends BaseAdapter{
    private final List<RouterCommonBean> mDatas;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * The category label passed in at construction; it is sent as "cateName" in every click event.
     */
    private final String mTabName;

    public JGItemVPAdapter(Context mContext, ArrayList<RouterCommonBean> mDatas, String tabName) {
        this.mDatas = mDatas;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mTabName = tabName;
    }

    @Override
    public int getCount() {
        if(mDatas==null){
            return 0;
        }else{
            // Caps the grid at ten: 7 entries give 7 cells, while 14 entries give 10 cells for
            // positions 0 through 9, and entries past the tenth are never shown.
            return mDatas.size()<=10?mDatas.size(): 10;
        }

    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check here, so callers must pass positions below getCount.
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
            convertView = mLayoutInflater.inflate(R.layout.item_gridview_header, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv.setText(mDatas.get(position).getName());
        // No disk cache strategy is set here, unlike the other icon loaders, so Glide's default
        // applies; info_list_no_pic shows while loading and on failure.
        Glide.with(mContext).load(mDatas.get(position).getNorIcon())
                .placeholder(R.mipmap.info_list_no_pic)
                .error(R.mipmap.info_list_no_pic)
                .into(viewHolder.iv);
        viewHolder.rlClick.setTag(position);
        viewHolder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 监听按钮
                 */
                WmdaAgent.onViewClick(view);
                // The position comes from the tag set on rlClick during the latest bind, so a
                // recycled cell reports its current position.
                int position = (int) view.getTag();
                //保存数据到本地
                HomeDataSpUtil.getInstance().saveLastUseItem(mContext, mDatas.get(position));
                //打开页面
                RouterUtil.Companion.pageTrans(mContext, mDatas.get(position));

                // Sent after navigation starts; unlike GridViewVPAdapter, this step has no
                // try/catch, so an exception here leaves onClick.
                Map<String, String> map = new HashMap<>();
                map.put("icon_name", mDatas.get(position).getName());
                map.put("icon_value", mDatas.get(position).getSymbol());
                map.put("page", "home");
                map.put("cateName", mTabName);
                WMDAUtils.points(6666, mContext, map);
            }
        });

        return convertView;
    }

    class ViewHolder {
        public RelativeLayout rlClick;
        public TextView tv;
        public ImageView iv;
    }

}
