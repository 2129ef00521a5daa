/*
 * Builds a dialog without a title and with one text row per period, in list order, and shows it
 * pinned to the bottom at full width. A tap closes the dialog, then passes the row's index to the
 * callback; that index is also the period's index in the list.
 */
package com.soldavik.saas.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.TimePeriodsBean;

import java.util.List;

/**
 * Picker at the bottom of the screen, one row per period; a pick is reported and closes it.
 */
public class BottomViewDialog {

    private final Dialog mDialog;

    public BottomViewDialog(Context context, List<TimePeriodsBean.DataDTO.TimeperiodsDTO> periods, final OnItemClickCallBack callBack) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rows = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.saas_dialog_bottom_view, null);
        // An empty periods list still builds and shows a dialog, just one with no rows.
        for (int i = 0; i < periods.size(); i++) {
            // Captured per row so that each listener reports its own index.
            final int position = i;
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.saas_item_bottom_view, rows, false);
            row.setText(periods.get(i).getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is already closing when the callback runs.
                    mDialog.dismiss();
                    callBack.onConditionResult(position);
                }
            });
            rows.addView(row);
        }
        mDialog.setContentView(rows);
    }

    /**
     * @param cancelable whether a tap outside or Back closes it
     */
    public void showBottomView(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.setCancelable(cancelable);
        // The window settings are applied on every show, so each repeated show keeps the bottom,
        // full-width layout.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }
}
