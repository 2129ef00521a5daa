/*
 * Binds business data cards, each with a circular icon, a title, a subtitle, a headline figure, a
 * rounded background image and a nested two-column grid of detail cells. Card width follows the
 * same rule as the audio list: half the screen for up to two cards, and 148dp each when there are
 * more. Every bind builds a new BusinessDataDetailAdapter over the card's own list. Taps on the
 * card container and on any nested cell both go through clickItem, which routes the card's jump
 * URL and reports a businessData click event.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.HomeBusinessTypeBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.DpPxUtil;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.view.photo.ScreenUtils;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDataTypeAdapter extends RecyclerView.Adapter<BusinessDataTypeAdapter.TypeHolder> {
    private final List<HomeBusinessTypeBean> mData;
    private final Context mContext;
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public BusinessDataTypeAdapter(Context context, List<HomeBusinessTypeBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_data_list, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, final int position) {
        // A null or empty list binds nothing, since getItemCount is 0 then.
        if (mData == null || mData.size() == 0) {
            return;
        }
        final HomeBusinessTypeBean homeTodoListBean = mData.get(position);
        if (homeTodoListBean == null) {
            return;
        }
        // For example, a 1080px screen at density 3 gives (1080 - 84) / 2 = 498px per card.
        int screenWidth = (ScreenUtils.getScreenSize(mContext).x - DpPxUtil.dip2px(mContext, 28)) / 2;
        int itemWidth = screenWidth;
        // Three or more cards switch to a fixed 148dp width (444px at density 3), so the row
        // scrolls.
        if (mData.size() > 2) {
            itemWidth = DpPxUtil.dip2px(mContext, 148);
        }
        // The width is set on every bind because recycled cards keep their previous width.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        GlideUtils.loadNetworkCircleImageWithPlaceholder(mContext, holder.mIvIcon,
                homeTodoListBean.getIcon(), R.drawable.ic_saas_shop_icon_default);

        holder.mTvTitle.setText(homeTodoListBean.getTitle());
        holder.mTvSubTitle.setText(homeTodoListBean.getSubTitle());
        // An empty headline figure shows "0", as the nested detail cells do.
        if (TextUtils.isEmpty(homeTodoListBean.getContent())) {
            holder.mTvContent.setText("0");
        } else {
            holder.mTvContent.setText(homeTodoListBean.getContent());
        }
        // The font is loaded from assets on each bind. If that fails, the default typeface stays
        // and binding goes on.
        try {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/don58-Medium_V1.31.ttf");
            holder.mTvContent.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The nested grid lays out detail cells two per row, filling downward.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        holder.mRvDataList.setLayoutManager(layoutManager);
        // A fresh detail adapter is created on each bind over the bean's list. If getList returns
        // null, that adapter shows no cells, because its item count treats null as empty.
        BusinessDataDetailAdapter detailAdapter = new BusinessDataDetailAdapter(mContext, homeTodoListBean.getList());
        holder.mRvDataList.setAdapter(detailAdapter);

        // The cell position passed in is ignored: every cell opens the card's own jump URL rather
        // than anything per-cell.
        detailAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickItem(homeTodoListBean);
            }
        });

        // 8dp corner radius for the background image, which is 24px at density 3.
        int radius = DpPxUtil.dip2px(mContext, 8);
        GlideUtils.loadNetworkImageForBackground(mContext, holder.mContainer,
                homeTodoListBean.getBackgroundIcon(), radius);
        // The click is recorded for the view before clickItem routes and reports it.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                clickItem(homeTodoListBean);
            }
        });
    }

    /**
     * Shared by card and cell taps. URLs starting with "hysjt" go to openNativePage, all others to
     * openWebPage. A null jumpUrl opens nothing and reports nothing.
     * Afterwards a click event tagged businessData is reported.
     */
    private void clickItem(HomeBusinessTypeBean homeTodoListBean) {
        String openUrl = homeTodoListBean.getJumpUrl();
        if (openUrl == null) {
            return;
        }
        if (openUrl.startsWith("hysjt")) {
            SRouterUtils.openNativePage(mContext, openUrl);
        } else {
            SRouterUtils.openWebPage(mContext, openUrl);
        }

        Map<String, String> target = new HashMap<>();
        target.put("module_name", "businessData");
        target.put("card_name", "businessData");
        WMDAUtils.saasPoints(10502L, mContext, target);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the card's views, including the nested RecyclerView that gets a new adapter on each
     * bind.
     */
    public static class TypeHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvTitle;
        LinearLayout mContainer;
        TextView mTvSubTitle;
        TextView mTvContent;
        RecyclerView mRvDataList;

        public TypeHolder(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.ll_item_business_data_container);
            mIvIcon = itemView.findViewById(R.id.iv_item_business_data_icon);
            mTvTitle = itemView.findViewById(R.id.tv_item_business_data_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_item_business_data_subTitle);
            mTvContent = itemView.findViewById(R.id.tv_item_business_data_content);
            mRvDataList = itemView.findViewById(R.id.rv_business_data_list);
        }
    }
}
