/*
 * Lists the user's posts so that one can be chosen to link to a video, showing each post's image,
 * title, review state, date and view count with a single-choice marker. One index,
 * mCurrentSelectPosition, holds the selection: a row tap sets it and rebinds every row, and
 * getmCurrentSelectInfoId turns it into the chosen post id. The selection starts at index 0, and
 * setmDatas replaces the rows and refreshes the list.
 */
package com.dortefen.smarthousekeeping.adapter.video;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.utils.StringUtil;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.InfoListBean;
import com.dortefen.smarthousekeeping.utils.InfoStateEnum;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：视频关联帖子选择的Adapter
 */
public class VideoSelectCardAdapter extends RecyclerView.Adapter<VideoSelectCardAdapter.CardItemHolder> {


    private List<InfoListBean> mDatas = new ArrayList<>();
    /**
     * Index into mDatas of the chosen row, not an id; setmDatas does not reset it, so callers can
     * set it again with setmCurrentSelectPosition.
     */
    private int mCurrentSelectPosition = 0;
    private final Activity mContext;

    public List<InfoListBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<InfoListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public VideoSelectCardAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Parses the selected post's string id as a long, and any failure yields 0, for instance an
     * empty list (index 0 out of range), a null id, or text such as "12a". A result of 0 therefore
     * means there is no usable selection.
     */
    public long getmCurrentSelectInfoId() {
        long id = 0;
        try {
            id = Long.parseLong(mDatas.get(this.mCurrentSelectPosition).getInfoId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Moves the marker without rebinding, so the caller must refresh the list if rows are already
     * shown.
     */
    public void setmCurrentSelectPosition(int mCurrentSelectPosition) {
        this.mCurrentSelectPosition = mCurrentSelectPosition;
    }

    @Override
    public CardItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_select_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardItemHolder holder, final int position) {

        if (mDatas.size() == 0) {
            return;
        }

        final InfoListBean model = mDatas.get(position);

        // Audit failure reasons longer than seven characters are cut to seven and followed by
        // "...".
        int maxLength = 7;
        String titleStr;
        // The first row hides its divider so no dashed line sits above the top item; every other
        // row shows it, which also restores the divider on recycled holders.
        if (position == 0) {
            //头布局的虚线隐藏掉
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        //选中状态
        if (position == mCurrentSelectPosition) {
            holder.ivSelect.setImageResource(R.drawable.icon_selected);
        } else {
            holder.ivSelect.setImageResource(R.drawable.icon_selected_no);
        }
        //设置展示图片
        Glide.with(mContext).load(model.getPic()).placeholder(R.mipmap.info_list_no_pic).error(R.mipmap.info_list_no_pic).into(holder.ivIcon);
        //设置标题
        holder.tvTitle.setText(model.getTitle());
        //判断是否审核状态
        InfoStateEnum infoState = InfoStateEnum.getEnumById(model.getAuditState());
        // Only a refused post with a failure message gets the reason appended. For example, a
        // 4-character state text and a 10-character message give a 7-character cut plus "..." (10
        // characters), so the title is 4 + 1 + 10 + 1 = 16 characters and the orange span covers
        // indices 4 to 16.
        if (infoState == InfoStateEnum.REFUSED) {
            if (StringUtil.isNotEmpty(model.getAuditFailMsg())) {
                String msg = model.getAuditFailMsg();
                if (msg.length() > maxLength) {
                    msg = msg.substring(0, maxLength) + "...";
                }
                titleStr = infoState.getContent() + "(" + msg + ")";
                SpannableString spannableString = new SpannableString(titleStr);
                //信息失败状态
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange));
                // The span starts right after the state text, so the state keeps its normal color
                // and only the bracketed reason turns orange.
                spannableString.setSpan(colorSpan,
                        infoState.getContent().length(),
                        titleStr.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.tvState.setText(spannableString);
            } else {
                holder.tvState.setText(infoState.getContent());
            }
        } else {
            holder.tvState.setText(infoState.getContent());
        }
        //添加时间
        holder.tvTime.setText(model.getAddDate());
        //浏览次数
        holder.tvPv.setText(model.getPv());

        // The tag carries the row index so the click handler knows which row was tapped.
        holder.mRlRoot.setTag(position);
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int position = (int) v.getTag();
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(), LogUmengAgent.ins().genKeyValueMap("SP_RELATE", "SP_RELATE_SELECT"));
                // Updating the index and then calling notifyDataSetChanged rebinds all rows,
                // moving the selected icon from the old row to the new one in one pass.
                mCurrentSelectPosition = position;
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Holds the row's child views; tvPv is bound to the layout's tv_count view.
     */
    class CardItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlRoot;
        View dividerLine;

        ImageView ivSelect;
        ImageView ivIcon;

        TextView tvTitle;
        TextView tvState;
        TextView tvTime;
        TextView tvPv;

        public CardItemHolder(View itemView) {
            super(itemView);

            mRlRoot = itemView.findViewById(R.id.rl_root);
            dividerLine = itemView.findViewById(R.id.v_divider_line);

            ivSelect = itemView.findViewById(R.id.iv_select);
            ivIcon = itemView.findViewById(R.id.iv_icon);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvState = itemView.findViewById(R.id.tv_state);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPv = itemView.findViewById(R.id.tv_count);
        }
    }
}
