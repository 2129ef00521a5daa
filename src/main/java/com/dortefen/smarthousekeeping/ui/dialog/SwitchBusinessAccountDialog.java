/*
 * A bottom sheet that lists the option entries of a business parent account in a vertical
 * RecyclerView. The whole view is built in the constructor, so the list is ready before show. Item
 * taps are forwarded by position to the listener set through setListener. refreshDialog redraws
 * the list from the shared entries and closes the sheet. Taps outside the sheet cancel it.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.view.rollerview.OnItemClickListener;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shangji.BusinessAccountAdapter;
import com.dortefen.smarthousekeeping.bean.BusinessScreenResponse;

import java.util.List;

public class SwitchBusinessAccountDialog extends Dialog {

    private final Context mContext;
    private RecyclerView rl_business_account;
    /**
     * Kept as the caller's own list object, so the caller can change it and call refreshDialog to
     * redraw the rows.
     */
    private final List<BusinessScreenResponse.DataDTO.ParentAccountDTO.OptionsDTO> mBusinessAccountList;
    private BusinessAccountAdapter mBusinessAccountAdapter;
    private OnItemClickListener mListener;
    private final int oldPosition;

    public SwitchBusinessAccountDialog(@NonNull Context context, List<BusinessScreenResponse.DataDTO.ParentAccountDTO.OptionsDTO> businessAccountList) {
        super(context, R.style.switch_business_account_dialog);
        mContext = context;
        mBusinessAccountList = businessAccountList;
        oldPosition = 0;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_switch_business_account, null);
        // The content must be set before its layout params are read, because the root has no
        // params until it is attached.
        setContentView(rootView);
        initView(rootView);

        setCanceledOnTouchOutside(true);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The width is the full display width in pixels and the height wraps the list, so a 1080
        // px display gives a 1080 px wide sheet.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(layoutParams);
        android.view.Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);// dialog显示在底部
        window.setWindowAnimations(R.style.lbg_meeting_bottom_dialog_animation);
    }

    public void setListener(OnItemClickListener listener){
      mListener = listener;
    };


    private void initView(View rootView) {
        rl_business_account =   rootView.findViewById(R.id.rl_business_account);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_business_account.setLayoutManager(layoutManager);
        mBusinessAccountAdapter = new BusinessAccountAdapter(mContext,mBusinessAccountList);
        mBusinessAccountAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter's position is forwarded unchanged; setListener must have been called
                // before the first tap.
                mListener.onItemClick(position);
            }
        });
        rl_business_account.setAdapter(mBusinessAccountAdapter);


    }

    public void refreshDialog() {
        // Redraws every row from the shared list, then closes the sheet.
        mBusinessAccountAdapter.notifyDataSetChanged();
        dismiss();
    }

}
