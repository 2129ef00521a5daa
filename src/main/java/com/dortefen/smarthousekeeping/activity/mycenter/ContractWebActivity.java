/*
 * Web page that watches each URL being loaded. When a URL contains the pay address, it shows an
 * insufficient-balance dialog that is built once and reused. The dialog's only visible button
 * opens FundingManageActivity.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.view.View;

import com.utils.PageSwitchUtils;
import com.view.base.BaseModel;
import com.view.base.BaseWebActivity;
import com.view.commonview.CommonDialog;
import com.dortefen.smarthousekeeping.R;

public class ContractWebActivity extends BaseWebActivity {
    CommonDialog dialog;

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void onUrlLoading(String url) {
        // A substring match, so any URL that contains this address also triggers the dialog,
        // including ones with query strings.
        if (url.contains("http://pay.housekeeping.example/wappay")) {
            showDialog();
        }
    }

    public void showDialog() {
        // Built on first use and kept in the field, so later matches reuse the same dialog.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setBtnCancelColor(R.color.common_text_gray);
            dialog.setContent("余额不足，您可在 我-我的资金-58余额 中完成充值后在支付");
            dialog.setContentColor(R.color.common_text_gray);
            dialog.setBtnCancelColor(R.color.common_text_gray);
            dialog.setBtnCancelText("确定");
            // The sure button is hidden, so the cancel button, labelled as a confirmation, is the
            // one the user sees.
            dialog.setBtnSureVisible(View.GONE);
            dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClickSure() {
                    finish();
                }

                @Override
                public void onDialogClickCancel() {
                    PageSwitchUtils.goToActivity(ContractWebActivity.this, FundingManageActivity.class);
                }
            });
        }
        // Prevents a second show when several loads match while the dialog is already open.
        if (!dialog.isShowing())
            dialog.show();
    }
}
