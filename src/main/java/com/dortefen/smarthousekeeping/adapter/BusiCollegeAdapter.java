/*
 * Shows the business-college list as RecyclerView rows, lets a tap open the item's detail page,
 * and can later refresh that row from the server. onBindViewHolder hands each list entry to
 * bindDataToHolder, which picks which labels to show from the item's type, paid flag and cost
 * type. The click listener records the tapped holder and id in the shared fields viewHolder and
 * id. refreshItem reads those fields, fetches the single item again and rebinds it. refreshItem
 * does nothing until some row has been tapped, and its callback casts context to Activity, so the
 * adapter must be built with an Activity.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.commonhttp.callback.DialogCallback;
import com.db.dao.CollegeDetailIsLike;
import com.db.dao.gen.CollegeDetailIsLikeDao;
import com.db.helper.CollegeDetailIsLikeOperate;
import com.okhttputils.OkHttpUtils;
import com.view.base.BaseHybridActivity;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.BusiCollegeDetailActivity;
import com.dortefen.smarthousekeeping.bean.BusiCollegeListData;
import com.dortefen.smarthousekeeping.bean.BusiCollegeSingleResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class BusiCollegeAdapter extends RecyclerView.Adapter<BusiCollegeAdapter.BusiCollegeViewHolder> {

    Context context;
    List<BusiCollegeListData> busiList;

    public BusiCollegeAdapter(Context context, List<BusiCollegeListData> busiList) {
        this.context = context;
        this.busiList = busiList;
    }

    @NonNull
    @Override
    public BusiCollegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_busi_college,parent,false);
        return new BusiCollegeViewHolder(view);
    }

    /**
     * Holder of the most recently tapped row, set by the click listener and rebound by
     * refreshItem; it is null until the first tap.
     */
    BusiCollegeViewHolder viewHolder;
    /**
     * Id of the most recently tapped item; the default 0 makes refreshItem skip the request until
     * a row with a positive id has been tapped.
     */
    long id;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BusiCollegeViewHolder holder, int position) {
        bindDataToHolder(holder,busiList.get(position));
    }

    /**
     * Fills one holder from one data item; refreshItem also calls this to redraw the tapped row.
     * Holders are recycled, so every visibility and layout rule is set again on each bind instead
     * of relying on the previous state.
     */
    private void bindDataToHolder(BusiCollegeViewHolder holder,BusiCollegeListData data){
        String title = data.getTitle();
        // Titles longer than 20 characters are cut to 20 and get "..." added, so a 25-character
        // title shows as 23 characters.
        if (title.length() > 20) {
            title = title.substring(0, 20) + "...";
        }
        holder.tv_busi_college_title.setText(title);

        // Type 1 shows only the article tag and hides all price, course and score labels; any
        // other type takes the course path below.
        if (data.getType() == 1) {
            holder.tv_busi_college_article.setVisibility(View.VISIBLE);
            holder.tv_busi_college_price.setVisibility(View.GONE);
            holder.tv_busi_college_done.setVisibility(View.GONE);
            holder.tv_busi_college_course.setVisibility(View.GONE);
            holder.tv_busi_college_done_price.setVisibility(View.GONE);
            holder.tv_busi_college_score.setVisibility(View.GONE);
        } else {
            // The yuan price is set first, and both branches that show something else then clear
            // the price text and hide it.
            holder.tv_busi_college_price.setText("￥" + data.getPrice());

            holder.tv_busi_college_article.setVisibility(View.GONE);
            holder.tv_busi_college_course.setVisibility(View.VISIBLE);
            holder.tv_busi_college_score.setVisibility(View.GONE);
            // Paid items show the done label and the done-price label, and the course tag is
            // anchored to the right of the done label. INVISIBLE rather than GONE keeps the price
            // view's space in the layout.
            if (data.getIsPay() == 1) {
                // The cast requires the course view to sit inside a RelativeLayout. The rule is
                // set on every bind because a recycled holder may carry the anchor from an earlier
                // item.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_busi_college_course.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_busi_college_done);
                holder.tv_busi_college_course.setLayoutParams(layoutParams);

                holder.tv_busi_college_done.setVisibility(View.VISIBLE);
                holder.tv_busi_college_price.setText("");
                holder.tv_busi_college_price.setVisibility(View.INVISIBLE);
                // Cost type 0 shows the yuan price in the done-price label; any other value shows
                // the score followed by the two-character suffix.
                if (data.getCostType() == 0) {
                    holder.tv_busi_college_done_price.setTextSize(12);
                    holder.tv_busi_college_done_price.setText("￥" + data.getPrice());
                } else {
                    String str = data.getScore() + "通宝";
                    SpannableString spannableString = new SpannableString(str);

                    // The last two characters are the fixed suffix. For score "30" the text "30通宝"
                    // gets the score style on 0..2 and the hint style on 2..4.
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.BusiSchoolDoneScore)
                            , 0, str.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.BusiSchoolDoneScoreHint)
                            , str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.tv_busi_college_done_price.setText(spannableString);
                }
                holder.tv_busi_college_done_price.setVisibility(View.VISIBLE);
            } else {
                // Unpaid items anchor the course tag to the price view and hide the done label and
                // done-price label.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_busi_college_course.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_busi_college_price);
                holder.tv_busi_college_course.setLayoutParams(layoutParams);

                holder.tv_busi_college_done.setVisibility(View.GONE);
                holder.tv_busi_college_done_price.setVisibility(View.GONE);
                if (data.getCostType() == 0) {
                    holder.tv_busi_college_price.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_busi_college_price.setText("");
                    holder.tv_busi_college_price.setVisibility(View.INVISIBLE);
                    // The fixed middle part "通宝  ￥" is five characters long, so the offsets below
                    // follow from the price length. For score "30" and price "99" the text is 9
                    // long: scoreEnd = 9-5-2 = 2 covers "30", hintEnd = 9-2-1 = 6 covers the
                    // suffix and the two spaces, and 6..9 strikes through "￥99".
                    String str = data.getScore() + "通宝  ￥" + data.getPrice();
                    int scoreEnd = str.length() - 5 - data.getPrice().length();
                    int hintEnd = str.length() - data.getPrice().length() - 1;

                    SpannableString spannableString = new SpannableString(str);
                    spannableString.setSpan(
                            new TextAppearanceSpan(context, R.style.BusiSchoolScore)
                            , 0, scoreEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(
                            new TextAppearanceSpan(context, R.style.BusiSchoolScoreHint)
                            , scoreEnd, hintEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new StrikethroughSpan()
                            , hintEnd, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.tv_busi_college_score.setText(spannableString);
                    holder.tv_busi_college_score.setVisibility(View.VISIBLE);
                }
            }
        }
        // Appending "" turns the view and like counts into strings before they are passed to
        // setText.
        holder.tv_busi_college_browse.setText(data.getPv() + "");
        holder.tv_busi_college_fabulous.setText(data.getLikeNum() + "");
        holder.tv_busi_college_date.setText(data.getDate());
        // Glide loads the picture into the row's image and shows the same fallback image while
        // loading and when loading fails.
        Glide.with(context)
                .load(data.getPic())
                .placeholder(R.mipmap.info_detail_no_pic)
                .error(R.mipmap.info_detail_no_pic)
                .into(holder.iv_busi_college_pic);
        // A tap opens the hybrid detail page and then stores this holder and id so that
        // refreshItem can update this row when called later.
        holder.rl_busi_college_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to WmdaAgent before the page is opened.
                WmdaAgent.onViewClick(view);
                long businessId = data.getId();
                String isLike = "";
                // If a local like record exists for the current user and this item, the detail URL
                // gets "&islike=true" added.
                if (isCollegeDetailLike(businessId)) {
                    isLike = "&islike=true";
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("isTitleBarShow", "true");
                params.put("title", "本地服务商学院");
                params.put("isTitleCloseShow", "true");
                params.put("shareUrl", data.getShareUrl());
                params.put("shareTitle", data.getTitle());
                params.put("businessId", businessId + "");
                params.put("url", "https://api.example/app/school/article/detail?id=" + businessId + isLike);
                // BaseHybridActivity.newIntent builds the intent for BusiCollegeDetailActivity
                // from the params map, which carries the title-bar flags, share data, business id
                // and page URL.
                context.startActivity(BaseHybridActivity.newIntent(context, params, BusiCollegeDetailActivity.class));

                viewHolder = holder;
                id = businessId;
            }
        });
    }

    /**
     * Queries the local database for like records that match both the logged-in user's id and the
     * business id. It returns true when at least one row comes back, and false when the result is
     * null or empty.
     */
    private boolean isCollegeDetailLike(long businessId) {
        String userId = LoginClient.getUserID(context);
        ArrayList<CollegeDetailIsLike> collegeIsLikes = CollegeDetailIsLikeOperate.queryLimitByCondition(CollegeDetailIsLikeDao.Properties.UserId.eq(userId),
                CollegeDetailIsLikeDao.Properties.BusinessId.eq(businessId));
        if (collegeIsLikes == null || collegeIsLikes.size() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (busiList != null && busiList.size() > 0) {
            return busiList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up every view of item_busi_college once, so bindDataToHolder can read them from fields
     * without searching the layout again.
     */
    public class BusiCollegeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_busi_college_item;
        TextView tv_busi_college_title;
        TextView tv_busi_college_price;
        TextView tv_busi_college_article;
        TextView tv_busi_college_done;
        TextView tv_busi_college_course;
        TextView tv_busi_college_score;
        TextView tv_busi_college_done_price;
        TextView tv_busi_college_browse;
        TextView tv_busi_college_fabulous;
        TextView tv_busi_college_date;
        ImageView iv_busi_college_pic;

        public BusiCollegeViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_busi_college_item = itemView.findViewById(R.id.rl_busi_college_item);
            tv_busi_college_title = itemView.findViewById(R.id.tv_busi_college_title);
            tv_busi_college_price = itemView.findViewById(R.id.tv_busi_college_price);
            tv_busi_college_article = itemView.findViewById(R.id.tv_busi_college_article);
            tv_busi_college_done = itemView.findViewById(R.id.tv_busi_college_done);
            tv_busi_college_course = itemView.findViewById(R.id.tv_busi_college_course);
            tv_busi_college_score = itemView.findViewById(R.id.tv_busi_college_score);
            tv_busi_college_done_price = itemView.findViewById(R.id.tv_busi_college_done_price);
            tv_busi_college_browse = itemView.findViewById(R.id.tv_busi_college_browse);
            tv_busi_college_fabulous = itemView.findViewById(R.id.tv_busi_college_fabulous);
            tv_busi_college_date = itemView.findViewById(R.id.tv_busi_college_date);
            iv_busi_college_pic = itemView.findViewById(R.id.iv_busi_college_pic);
        }
    }

    /**
     * Fetches the item stored in id from the single-article endpoint. In the callback, every list
     * entry with that id is replaced by the fresh data and the stored holder is redrawn. A null
     * response or null data leaves both the list and the row unchanged.
     */
    public void refreshItem() {
        if (id > 0) {
            OkHttpUtils.get("https://api.example/app/school/articles/single")
                    .params("id", id + "")
                    .execute(new DialogCallback<BusiCollegeSingleResponse>((Activity) context) {
                        @Override
                        public void onResponse(boolean isFromCache
                                , BusiCollegeSingleResponse busiCollegeSingleResponse
                                , Request request
                                , Response response) {
                            if (busiCollegeSingleResponse != null && busiCollegeSingleResponse.getData() != null) {
                                // The loop does not stop at the first match, so every entry with
                                // that id is replaced.
                                for (int i = 0; i < busiList.size(); i++) {
                                    if (busiList.get(i).getId() == id) {
                                        busiList.set(i, busiCollegeSingleResponse.getData());
                                    }
                                }
                                bindDataToHolder(viewHolder, busiCollegeSingleResponse.getData());
                            }
                        }
                    });
        }
    }
}
