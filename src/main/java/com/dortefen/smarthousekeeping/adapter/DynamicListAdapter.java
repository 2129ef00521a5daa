/*
 * Shows the shop's posts with text, a row of thumbnails and a button that turns each post's
 * display on or off. A picture tap goes to OnPicClickListener with the post's picture list and the
 * tapped index. The toggle calls the close or open URL with the post id and, on status "0", calls
 * SwitchListener.done so the page can reload. The adapter changes no data after a toggle, so the
 * button text flips only when the page supplies fresh data; the context must be an Activity
 * because the request callback casts it.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.utils.Urls;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.DynamicBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的店铺动态：内容、图片（点开大图）和展示开关（开启/关闭后通知页面重新拉取）。
 */
public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.DynamicHolder> {
    /**
     * State value meaning the post is shown; any other value is treated as hidden.
     */
    private static final int STATE_OPEN = 1;

    private final Context mContext;
    private final List<DynamicBean> mData;
    /**
     * Both listeners are optional; with a null one its taps do nothing beyond the WmdaAgent call.
     */
    private SwitchListener switchListener;
    private OnPicClickListener onPicClickListener;

    public DynamicListAdapter(Context context, List<DynamicBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }

    @NonNull
    @Override
    public DynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicHolder holder, int position) {
        final DynamicBean bean = mData.get(position);
        holder.tvContent.setText(bean.getContent());
        // Thumbnails are rebuilt on every bind, so the previous post's images are removed from a
        // recycled row first.
        holder.llPics.removeAllViews();
        final List<String> pics = bean.getPics();
        if (pics != null) {
            // 72dp converted to pixels: at density 3.0 each thumbnail is 216 px square, with a
            // right margin of 216 / 8 = 27 px.
            int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
            for (int i = 0; i < pics.size(); i++) {
                // A final copy of i, so each click listener keeps its own position.
                final int index = i;
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 8;
                holder.llPics.addView(imageView, params);
                // Glide loads each URL into its new view; the same placeholder shows while loading
                // and on error.
                Glide.with(mContext).load(pics.get(i)).placeholder(R.mipmap.info_detail_no_pic)
                        .error(R.mipmap.info_detail_no_pic).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        if (onPicClickListener != null) {
                            onPicClickListener.onPic(pics, index);
                        }
                    }
                });
            }
        }
        // The button text and the request both use the state at bind time: an open post offers
        // closing and calls DYNAMIC_CLOSE, anything else calls DYNAMIC_OPEN.
        final boolean open = bean.getState() == STATE_OPEN;
        holder.tvSwitch.setText(open ? "关闭展示" : "开启展示");
        holder.tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                OkHttpUtils.get(open ? Urls.DYNAMIC_CLOSE : Urls.DYNAMIC_OPEN)
                        .params("id", bean.getId())
                        .execute(new DialogCallback<TempResponse>((Activity) mContext) {
                            @Override
                            public void onResponse(boolean isFromCache, TempResponse response, Request request, Response response1) {
                                // Only status "0" counts as success; a non-null failure shows the
                                // server's message, and a null response shows nothing.
                                if (response != null && "0".equals(response.getStatus())) {
                                    if (switchListener != null) {
                                        switchListener.done();
                                    }
                                } else if (response != null) {
                                    ToastUtils.showShortToast(response.getMsg());
                                }
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class DynamicHolder extends RecyclerView.ViewHolder {
        final TextView tvContent;
        final LinearLayout llPics;
        final TextView tvSwitch;

        DynamicHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_dynamic_item_content);
            llPics = itemView.findViewById(R.id.ll_dynamic_item_pics);
            tvSwitch = itemView.findViewById(R.id.tv_dynamic_item_switch);
        }
    }

    /**
     * Called with no arguments after a successful toggle; the owner decides how to refresh.
     */
    public interface SwitchListener {
        void done();
    }

    /**
     * Receives the post's whole picture list and the tapped index; for a three-picture post, index
     * 2 is the last picture.
     */
    public interface OnPicClickListener {
        void onPic(List<String> pics, int pos);
    }
}
