/*
 * Displays follow-up history grouped by date. Each outer row shows a date and hosts its own
 * vertical RecyclerView, which is bound to a FollowHistoryItemAdapter over that date's entries. On
 * every bind, the nested list gets a fresh item adapter, a LinearLayoutManager and a
 * FollowRecordItemDecoration that paints a divider below its entries. The outer list is held by
 * reference, so changes to it appear only after this adapter is notified.
 */
package com.dortefen.smarthousekeeping.adapter.conversation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.DpPxUtil;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.conversation.FollowHistoryListVO;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import java.util.List;

public class FollowHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<FollowHistoryListVO> followHistoryList;
    private static final String TAG = "keyesAdapter";

    public FollowHistoryAdapter(Context cxt, List<FollowHistoryListVO> fhList) {
        context = cxt;
        followHistoryList = fhList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_follow_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the list given to the constructor. Because getItemCount treats a
        // null list as empty, a bind never happens for a null list.
        FollowHistoryListVO followHistoryListVO = followHistoryList.get(position);
        FollowHistoryViewHolder followHistoryViewHolder = (FollowHistoryViewHolder) holder;
        followHistoryViewHolder.tvItemDate.setText(followHistoryListVO.getDate());
        //设置适配器
        FollowHistoryItemAdapter followHistoryItemAdapter = new FollowHistoryItemAdapter(
                context
                , followHistoryListVO.getFollowHistoryBeanVOList());
        // Each bind creates a new item adapter and layout manager for the nested list, so the
        // nested rows are rebuilt from scratch whenever an outer row is rebound.
        LinearLayoutManager followHistoryLinearLayoutManager = new LinearLayoutManager(context);
        //创建分割线
        Drawable divider = ContextCompat.getDrawable(HyApplicationContext.getApplication(),
                R.drawable.followrecord_list_itemdivider);
        // The divider drawable and its height are taken from the application context. The height
        // is 1.0 dp passed through DpPxUtil.dip2px before reaching the decoration.
        FollowRecordItemDecoration followRecordItemDecoration =
                new FollowRecordItemDecoration(HyApplicationContext.getApplication(), divider,
                        DpPxUtil.dip2px(HyApplicationContext.getApplication(), 1.0F));
        //添加分割线
        followHistoryViewHolder.rvItemListView.addItemDecoration(followRecordItemDecoration);
        //设置布局管理器
        followHistoryViewHolder.rvItemListView.setLayoutManager(followHistoryLinearLayoutManager);
        //设置适配器
        followHistoryViewHolder.rvItemListView.setAdapter(followHistoryItemAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == followHistoryList ? 0 : followHistoryList.size();
    }

    class FollowHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemDate;
        RecyclerView rvItemListView;

        public FollowHistoryViewHolder(View itemView) {
            super(itemView);
            tvItemDate = itemView.findViewById(R.id.tv_item_phone_follow_history);
            rvItemListView = itemView.findViewById(R.id.rv_item_phone_follow_history);
        }
    }

    /**
     * Paints a horizontal divider below the children of the nested list. The divider spans the
     * parent's width between its left and right padding.
     */
    public class FollowRecordItemDecoration extends RecyclerView.ItemDecoration {
        private final Drawable mDivider;
        private final int mDividerHeight;

        public FollowRecordItemDecoration(Context context, Drawable divider, int dividerHeight) {
            // A null drawable falls back to the same divider resource, loaded here from the given
            // context.
            if (null == divider) {
                mDivider = ContextCompat.getDrawable(context, R.drawable.followrecord_list_itemdivider);
            } else {
                mDivider = divider;
            }
            mDividerHeight = dividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // No offsets are added, so items are laid out without a gap, and the divider is
            // painted over whatever lies just below each child.
            super.getItemOffsets(outRect, view, parent, state);
        }

        /**
         * 在项目内容绘制之后，在每个子项底部绘制分割线
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // With zero or one attached child nothing is drawn, so a date with a single entry
            // shows no divider. With more children, every attached child gets a divider, including
            // the last one.
            if (childCount > 1) {
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider starts just past the child's bottom margin and is mDividerHeight
                    // tall. For example, a child ending at 120px with a 0 margin and a 3px height
                    // fills 120 to 123.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDividerHeight;
                    //将divider以上下左右的规则绘制到canvas中
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }
}
