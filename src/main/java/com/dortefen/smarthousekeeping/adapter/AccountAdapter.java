/*
 * Lists child accounts with name, phone and a modify link that opens AccountModifyActivity for the
 * tapped account. The adapter reads the list it was given without copying it, so callers change
 * that list and then call notifyData to redraw every row.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.AccountModifyActivity;
import com.dortefen.smarthousekeeping.bean.AccountListBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

/**
 * 子账号列表：姓名、手机号；“修改”打开 AccountModifyActivity（account_page_type 1）。
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountHolder> {
    private final Activity mActivity;
    /**
     * Held by reference and may be null, which getItemCount reports as zero rows.
     */
    private final ArrayList<AccountListBean> mList;

    public AccountAdapter(Activity activity, ArrayList<AccountListBean> list) {
        mActivity = activity;
        mList = list;
    }

    /**
     * Redraws all rows; there is no per-item update.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_child_account, parent, false));
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        // The bean is final so the click listener captures this row's account; the listener is
        // replaced on every bind, so a recycled holder never opens a stale account.
        final AccountListBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvPhone.setText(bean.getPhone());
        holder.tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Intent intent = new Intent(mActivity, AccountModifyActivity.class);
                // Page type 1 and the account bean travel as extras, so putExtra requires the bean
                // to be Serializable or Parcelable.
                intent.putExtra("account_page_type", 1);
                intent.putExtra("account_bean", bean);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvPhone, tvModify;

        AccountHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            tvName = (TextView) itemView.findViewById(R.id.tv_child_account_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_child_account_phone);
            tvModify = (TextView) itemView.findViewById(R.id.tv_child_account_modify);
        }
    }
}
