/*
 * Fills a RecyclerView with business service cards, one per BusinessBean in the list given to the
 * constructor, each showing a title, a description and a styled starting price. Binding a card
 * reports a display event through WMDAUtils, and tapping it opens the bean's URL in
 * CommonHybridActicity and then reports a click event; both reports go through point, which adds
 * the city code and the title. The list is kept as given rather than copied, so the caller owns it
 * and must notify the adapter after changing it.
 */
package com.dortefen.smarthousekeeping.adapter.growup;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.UserUtils;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.growup.BusinessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubBusinessServiceAdapter extends RecyclerView.Adapter {
    private final ArrayList<BusinessBean> mData;
    private final Context mContext;

    public SubBusinessServiceAdapter(Context context, ArrayList<BusinessBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_sub_business, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        final BusinessBean bean = mData.get(i);
        ViewHolder vh = (ViewHolder) holder;
        vh.tvName.setText(bean.getTitle());
        vh.tvDescribe.setText(bean.getDesc());
        // The price text is the yen sign, then the price, then "/起"; the spans below assume the
        // entity renders as one character and that "/起" is the last two. Example: price "99" gives
        // "¥99/起", length 5, so the spans cover [0,1), [1,3) and [3,5).
        String startFormat = "%s%s/起";
        CharSequence startPrice;
        // The overload that takes flags exists from Android N; older releases only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startPrice = Html.fromHtml("&yen", Html.FROM_HTML_MODE_LEGACY);
        } else {
            startPrice = Html.fromHtml("&yen");
        }
        String formatStr = String.format(startFormat, startPrice, bean.getPrice());
        SpannableString spStr = new SpannableString(formatStr);
        // 设置￥字符不规则大小
        spStr.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置中间数字大小
        spStr.setSpan(new AbsoluteSizeSpan(16, true), 1, formatStr.length() - 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置/起字符不规则大小
        spStr.setSpan(new AbsoluteSizeSpan(10, true), formatStr.length() - 2, formatStr.length()
                , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        vh.tvStartPrice.setText(spStr);
        // Opens the URL first, then reports click event 10400 for the same bean.
        vh.mRootView.setOnClickListener(v -> {
            mContext.startActivity(CommonHybridActicity.newIntent(mContext, "", bean.getUrl(), "true"));
            // 埋点
            point(10400, bean);
        });

        // This runs on every bind, so a card scrolled back into view reports display event 10399
        // again.
        point(10399, bean);
    }

    /**
     * 埋点
     */
    private void point(long eventId, BusinessBean businessBean) {
        // Sized for at most three entries: the city, the title and, for event 10398 only, the URL.
        Map<String, String> map = new HashMap<>(3);
        map.put("businessServiceCity", UserUtils.getCityCode(mContext));
        map.put("incon_name", businessBean.getTitle());
        if (10398 == eventId) map.put("next_url", businessBean.getUrl());

        WMDAUtils.points(eventId, mContext, map);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null data shows nothing instead of
        // throwing.
        return mData != null && !mData.isEmpty() ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up its four views once, so each bind only sets text and a listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final TextView tvName;
        private final TextView tvStartPrice;
        private final TextView tvDescribe;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.root_view);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStartPrice = itemView.findViewById(R.id.tv_start_price);
            tvDescribe = itemView.findViewById(R.id.tv_describe);

        }
    }
}
