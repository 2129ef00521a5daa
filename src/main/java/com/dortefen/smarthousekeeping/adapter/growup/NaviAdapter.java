/*
 * Shows navigation-bar entries as a title and a circular icon, and forwards row taps to an
 * optional OnRecyclerViewItemClickListener. Each bind sends exposure point 90073, and each tap
 * sends click point 90074, both built from the same four fields. The url field is empty when the
 * entry has "more" sub-entries and holds its link otherwise. Analytics failures are caught and
 * ignored, so they cannot interrupt binding or the click callback.
 */
package com.dortefen.smarthousekeeping.adapter.growup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netbean.NaviBarBean;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * navi列表数据适配器
 */

public class NaviAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<NaviBarBean.DataDTO.NaviBarDetailDTO> mData;
    /**
     * Optional. It is read at click time, so it can be set after rows are already bound.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NaviAdapter(Context context, List<NaviBarBean.DataDTO.NaviBarDetailDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout_* attributes of item_navi are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_navi, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NaviBarBean.DataDTO.NaviBarDetailDTO naviBarDetailDTO = mData.get(position);
        // A null entry gets no text, no icon, no analytics and no new click listener.
        if (naviBarDetailDTO != null) {
            // An empty title leaves the recycled text unchanged, and an empty icon URL skips the
            // image load.
            if (!TextUtils.isEmpty(naviBarDetailDTO.getTitle())) {
                ((ViewHolder) holder).tv_navi.setText(naviBarDetailDTO.getTitle());
            }
            if (!TextUtils.isEmpty(naviBarDetailDTO.getIcon())) {
                GlideUtils.loadNetworkCircleImage(mContext, ((ViewHolder) holder).iv_navi, naviBarDetailDTO.getIcon());
            }

            // The fields are pagetype "right_button", actiontype "button_show", the title or "" as
            // buttonName, and a url chosen by whether getMore is non-empty.
            try {
                Map<String, String> maps = new HashMap<>();
                maps.put("pagetype", "right_button");
                maps.put("actiontype", "button_show");
                maps.put("buttonName", TextUtils.isEmpty(naviBarDetailDTO.getTitle()) ? "" : naviBarDetailDTO.getTitle());
                if (naviBarDetailDTO.getMore()!=null && naviBarDetailDTO.getMore().size() > 0){
                    maps.put("url", "");
                } else {
                    maps.put("url", TextUtils.isEmpty(naviBarDetailDTO.getLink()) ? "" : naviBarDetailDTO.getLink());
                }
                WMDAUtils.points(90073L, mContext, maps);
            } catch (Exception e) {

            }

            ((ViewHolder) holder).ll_navi.setOnClickListener(view -> {
                // 设置点击事件
                if (mOnItemClickListener != null) {
                    // The position passed is the one captured when this row was bound.
                    mOnItemClickListener.onItemClick(view, position);
                }
                
                try {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("pagetype", "right_button");
                    maps.put("actiontype", "button_click");
                    maps.put("buttonName", TextUtils.isEmpty(naviBarDetailDTO.getTitle()) ? "" : naviBarDetailDTO.getTitle());
                    if (naviBarDetailDTO.getMore()!=null && naviBarDetailDTO.getMore().size() > 0){
                        maps.put("url", "");
                    } else {
                        maps.put("url", TextUtils.isEmpty(naviBarDetailDTO.getLink()) ? "" : naviBarDetailDTO.getLink());
                    }
                    // Sends the same fields as the exposure event, with actiontype "button_click".
                    WMDAUtils.points(90074L, mContext, maps);
                } catch (Exception e) {

                }
            });
        }

    }

    /**
     * 创建一个回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置回调监听
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return (mData != null && !mData.isEmpty()) ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an id tracks the slot and not the entry held in it.
        return position;
    }

    /**
     * This is an inner class that caches the title, icon and clickable container of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_navi;
        private final ImageView iv_navi;
        private final LinearLayout ll_navi;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_navi = itemView.findViewById(R.id.tv_navi);
            iv_navi = itemView.findViewById(R.id.iv_navi);
            ll_navi = itemView.findViewById(R.id.ll_navi);
        }
    }

}
