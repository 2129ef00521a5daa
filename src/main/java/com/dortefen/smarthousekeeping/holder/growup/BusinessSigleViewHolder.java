/*
 * Lays a BusinessSigleBean's items out in a two-column grid through SubBusinessServiceAdapter; the
 * class is marked Deprecated.
 */
package com.dortefen.smarthousekeeping.holder.growup;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.view.xrecyclerview.decoration.BaseItemDecoration;
import com.view.xrecyclerview.decoration.GridItemDecoration;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.growup.SubBusinessServiceAdapter;
import com.dortefen.smarthousekeeping.bean.growup.BusinessSigleBean;

@Deprecated
public class BusinessSigleViewHolder extends BaseGrowUpViewHolder<BusinessSigleBean> {

    private final RecyclerView mGridView;
    private SubBusinessServiceAdapter mSubAdapter;
    /**
     * Stays null until the first bind, then marks that the grid's one-time setup has run.
     */
    private GridLayoutManager mSubGridLayoutManage;

    public BusinessSigleViewHolder(View itemView) {
        super(itemView);
        mGridView = itemView.findViewById(R.id.gv_business);
    }

    @Override
    public void onBindView(BusinessSigleBean bean) {
        // Read only when the layout manager is first created, so later binds can't change the
        // column count.
        int spanCount = 2;
        // Guarded because addItemDecoration adds to the decorations already present; repeating it
        // on each bind of a recycled holder would stack dividers.
        if (mSubGridLayoutManage == null) {
            mSubGridLayoutManage = new GridLayoutManager(itemView.getContext(), spanCount);
            mGridView.setLayoutManager(mSubGridLayoutManage);
            mGridView.addItemDecoration(new BaseItemDecoration.Builder(itemView.getContext())
                    .appendDividerFlag(4)
                    .appendDividerFlag(2)
                    .setDividerDpSize(10)
                    .build(GridItemDecoration.class));
        }

        // Every bind sets an adapter holding that bean's items.
        mSubAdapter = new SubBusinessServiceAdapter(itemView.getContext(), bean.items);
        mGridView.setAdapter(mSubAdapter);
    }
}
