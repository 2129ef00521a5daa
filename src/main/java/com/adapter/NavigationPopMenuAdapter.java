/*
 * Binds the web page's "more" menu entries to a pop-up list of titles only. Each row's tap goes to
 * the adapter's OnItemClickListener, when one is set, with the view and the current adapter
 * position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netbean.WebFragmentMoreBean;
import com.pririlia.R;

import java.util.List;

/**
 * H5页面右上角菜单的列表：每行一个标题
 */
public class NavigationPopMenuAdapter extends RecyclerView.Adapter<NavigationPopMenuAdapter.MenuHolder> {
    private final Context mContext;
    private final List<WebFragmentMoreBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public NavigationPopMenuAdapter(Context context, List<WebFragmentMoreBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_navigation_pop_menu, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        WebFragmentMoreBean bean = mData.get(position);
        // Unlike the navigation bar menu, a null entry still binds. The title is set to null,
        // which a TextView shows as empty, and the click handler is set as usual.
        holder.tvTitle.setText(bean == null ? null : bean.getTitle());
        // The position is looked up on tap, not captured, so it tracks changes since binding and
        // is NO_POSITION (-1) for a row being removed.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        MenuHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_navigation_pop_menu_title);
        }
    }
}
