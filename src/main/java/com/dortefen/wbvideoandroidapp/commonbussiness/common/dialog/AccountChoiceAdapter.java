/*
 * Shows a list of integer account numbers as one text row each in a RecyclerView and reports taps
 * to an optional listener. Binding a row sets its text from the list entry at that position and
 * installs a click handler. The handler logs the click with WmdaAgent, reads the shown text back
 * as a string and passes it, the view and the bound position to the listener set through
 * setOnItemClickListener.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * 用户选择Adapter
 */

public class AccountChoiceAdapter extends RecyclerView.Adapter<AccountChoiceAdapter.AccountChoiceViewHolder> {
    public Context context;
    public List<Integer> account;

    /**
     * The raw-typed list is stored by reference and read as Integer values, so later changes to it
     * show up in getItemCount and binding.
     */
    public AccountChoiceAdapter(Context context, List accountEnviroment) {
        this.context = context;
        this.account = accountEnviroment;
    }

    @NonNull
    @Override
    public AccountChoiceAdapter.AccountChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params on the row layout's root are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.account_choice_item, null);
        AccountChoiceAdapter.AccountChoiceViewHolder accountChoiceViewHolder = new AccountChoiceAdapter.AccountChoiceViewHolder(view);
        return accountChoiceViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final AccountChoiceAdapter.AccountChoiceViewHolder holder, final int position) {
        holder.textView.setText("" + String.valueOf(account.get(position)));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The choice comes from the displayed text, so the listener receives the account
                // number as a decimal string, for example "57".
                String mychoice = "" + holder.textView.getText();
                if (onItemClickListener != null) {
                    // The position captured when the row was bound is passed on, not one looked up
                    // at click time.
                    onItemClickListener.onItemClick(v,mychoice,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return account.size();
    }

    public class AccountChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public AccountChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.account_choice_number_tv);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,String mychoice,int position);
    }
    /**
     * Stays null until set; while null, taps are only logged and nothing else happens.
     */
    private OnItemClickListener onItemClickListener = null;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
