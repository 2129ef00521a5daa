/*
 * Binds a list of items to RecyclerView rows: subclasses create holders and fill each row in
 * bindDataToItemView, while onBindViewHolder also attaches a row click handler that reports the
 * item's index through an optional OnItemClickListener. SparseArrayViewHolder caches each child
 * view by id on first lookup, so repeated binds skip findViewById, and its setters return the
 * holder so calls can be chained.
 */
package com.view.xrecyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over {@link #mList}: one row per item, bound through
 * {@link #bindDataToItemView}. Its holders find views by id once and keep them
 * ({@link SparseArrayViewHolder}), with chainable setters.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.SparseArrayViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * May be null, in which case getItemCount reports no rows; getItem does no such check and
     * expects a valid index into this list.
     */
    protected List<T> mList;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Row taps, when a listener is set, report the row and its position in {@link #mList} (inside
     * an {@link XRecyclerView}, less the refresh header and the header views before it).
     */
    @Override
    public void onBindViewHolder(final VH holder, int position) {
        bindDataToItemView(holder, position);
        // A new click handler replaces the old one on every bind, so a recycled row never reports
        // its previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    // The position is taken when the tap happens rather than captured at bind
                    // time, so it follows later inserts and removals.
                    int position = holder.getAdapterPosition();
                    if (v.getParent() instanceof XRecyclerView) {
                        // XRecyclerView puts its refresh header and then its header views ahead of
                        // these rows; with two header views, adapter position 5 becomes 5 - (2 +
                        // 1) = 2, the index in mList.
                        position -= ((XRecyclerView) v.getParent()).getHeadersCount() + 1;
                    }
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected abstract void bindDataToItemView(VH holder, int position);

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView, not the parent argument, adds the row
     * while the parent's layout params still apply.
     */
    protected View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class SparseArrayViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public SparseArrayViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks a view up by id once and keeps it; the cast to V is unchecked, so asking for the
         * wrong view type fails with a ClassCastException where the caller assigns the result.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public SparseArrayViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public SparseArrayViewHolder setTextColor(int id, int color) {
            TextView view = getView(id);
            view.setTextColor(color);
            return this;
        }

        /** A Typeface style: Typeface.NORMAL, BOLD, ITALIC. */
        public SparseArrayViewHolder setTextStyle(int id, int style) {
            TextView view = getView(id);
            view.setTypeface(Typeface.defaultFromStyle(style));
            return this;
        }

        public SparseArrayViewHolder setImageResource(int id, int resId) {
            ImageView view = getView(id);
            view.setImageResource(resId);
            return this;
        }

        public SparseArrayViewHolder setBackgroundResource(int id, int resId) {
            getView(id).setBackgroundResource(resId);
            return this;
        }

        public SparseArrayViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
            return this;
        }

        /** Shown, or gone. */
        public SparseArrayViewHolder setVisible(int id, boolean visible) {
            getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /** View.VISIBLE, INVISIBLE or GONE. */
        public SparseArrayViewHolder setVisible(int id, int visibility) {
            getView(id).setVisibility(visibility);
            return this;
        }
    }
}
