package com.view.sharecompview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netbean.ShareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel that a web page asks for: one cell per share item of the page, at the bottom of
 * the screen; a tap shares through that item's channel and closes the panel.
 */
public class NewShareCompUtils {

    private static final NewShareCompUtils INSTANCE = new NewShareCompUtils();

    private Dialog mDialog;

    public static NewShareCompUtils getInstance() {
        return INSTANCE;
    }

    public void toShare(ShareBean shareBean, Context context) {
        dismiss();
        List<ShareBean.ShareItemsDTO> items = shareBean.getShareItems() == null
                ? new ArrayList<>() : shareBean.getShareItems();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(new NewShareAdapter(context, items, this));
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(list);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
