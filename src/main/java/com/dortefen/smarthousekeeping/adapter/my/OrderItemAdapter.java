/*
 * Shows one page of a paged icon grid. Each instance holds at most ten entries (five columns by
 * two rows) from a shared list, starting at page offset index × 10. getCount, getItem, getItemId
 * and getView each turn the grid's local position into that absolute list index before using it.
 * Tapping a cell records analytics events keyed by the entry's symbol, then opens the entry's page
 * through RouterUtil.
 */
package com.dortefen.smarthousekeeping.adapter.my;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netbean.RouterCommonBean;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderItemAdapter extends BaseAdapter {
    private static final int PAGE_COLUMN_NUMBER = 5;
    private static final int PAGE_ROW_NUMBER = 2;

    private final ArrayList<RouterCommonBean> mDatas;

    private final int mPageSize;
    /**
     * Zero-based page number; this adapter shows list entries from mIndex × mPageSize onward.
     */
    private final int mIndex;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public OrderItemAdapter(Context context, ArrayList<RouterCommonBean> datas,int index) {
        this.mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mIndex = index;
        // Ten entries per page; the column and row counts only feed this product.
        mPageSize = PAGE_COLUMN_NUMBER* PAGE_ROW_NUMBER;
    }

    @Override
    public int getCount() {
        // A full page of 10 unless the list ends inside this page, in which case only the
        // remainder. With 23 entries, page 1 gives 23 > 20, so 10; page 2 gives 23 > 30 false, so
        // 23 − 20 = 3. A page index past the last page yields a negative count, e.g. page 3 gives
        // 23 − 30 = −7.
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : mDatas.size() - mIndex * mPageSize;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        // The long cast makes the id the absolute list index rather than the position within the
        // page.
        return position + (long) mIndex * mPageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("TAG","position:"+ position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_my_order_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv = convertView.findViewById(R.id.textView);
            viewHolder.ivIcon = convertView.findViewById(R.id.imageView);
            viewHolder.ivRed = convertView.findViewById(R.id.iv_red);
            viewHolder.rlClick = convertView.findViewById(R.id.rl_click);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // From here on, position is the absolute list index, including the value stored for the
        // click handler.
        position = position + mIndex * mPageSize;
        viewHolder.tv.setText(mDatas.get(position).getName());

        Glide.with(mContext).load(mDatas.get(position).getNorIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.shop_icon_default).error(R.mipmap.shop_icon_default).into(viewHolder.ivIcon);

        // The red marker is hidden on every bind, so a recycled cell never keeps it visible.
        viewHolder.ivRed.setVisibility(View.GONE);

        final int finalPosition = position;
        // The absolute index is stored on the click area, so the listener reads which entry was
        // tapped from the view itself.
        viewHolder.rlClick.setTag(finalPosition);
        viewHolder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int tag = (int) v.getTag();
                // Logged on every tap, even when the symbol is empty.
                LogUmengAgent.ins().log(LogUmengEnum.DP_NEW, LogUmengAgent.ins().genKeyValueMap("sjt_common", mDatas.get(tag).getSymbol()));
                if (!TextUtils.isEmpty(mDatas.get(tag).getSymbol()) && "zhuanjieshao".equals(mDatas.get(tag).getSymbol())){
                    WMDAUtils.points(35, mContext);
                }

                // Event 6666 is recorded only for entries with a non-empty symbol, with the name,
                // symbol and the fixed page value "my".
                if (mDatas != null && mDatas.get(tag) != null && !TextUtils.isEmpty(mDatas.get(tag).getSymbol())) {
                    Map<String, String> valuesMap = new HashMap<>();
                    valuesMap.put("icon_name", mDatas.get(tag).getName());
                    valuesMap.put("icon_value", mDatas.get(tag).getSymbol());
                    valuesMap.put("page", "my");
                    WMDAUtils.points(6666, mContext, valuesMap);
                }

                // Navigation runs after the analytics calls and happens whether or not the symbol
                // is empty.
                RouterUtil.Companion.pageTrans(mContext, mDatas.get(tag));
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView tv;
        public ImageView ivIcon;
        private RelativeLayout rlClick;
        private ImageView ivRed;
    }
}
