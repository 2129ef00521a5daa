/*
 * Fetches the promotion entries for one info when the dialog is first created and lists each one
 * as a text row. Tapping a row hands that entry to the router and then closes the dialog. The
 * request is sent from onCreate, so the rows only appear once the callback returns. An answer with
 * no entries, or a failed request, shows a toast and closes the dialog instead of leaving it
 * empty.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.commonhttp.callback.JsonCallback;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.utils.Urls;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.router.RouterUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The promotion choices for one info (post): the server lists them for the info id
 * ({@link Urls#APP_INFO_PROMOTES}, data: entries), one row each; a tap opens the entry's page
 * through the router and closes the dialog.
 */
public class InfoPromoteDialog extends Dialog {
    /**
     * Kept so that the router is given the owning Activity rather than the dialog's own context.
     */
    private final Activity activity;
    /**
     * Sent as the "infoId" parameter; a null id is sent as an empty string rather than left out.
     */
    private final String infoId;
    /**
     * Assigned in onCreate, so showEntries only works once the content view exists.
     */
    private LinearLayout list;

    public InfoPromoteDialog(Activity activity, String infoId) {
        super(activity, R.style.DialogWithAnim);
        this.activity = activity;
        this.infoId = infoId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_promote);
        list = findViewById(R.id.ll_info_promote_list);
        findViewById(R.id.tv_info_promote_close).setOnClickListener(v -> dismiss());
        OkHttpUtils.get(Urls.APP_INFO_PROMOTES)
                .params("infoId", infoId == null ? "" : infoId)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                        // A body that parses to null, a missing "data" key and an empty array all
                        // take the same path: a toast, then dismiss.
                        JSONObject json = JSON.parseObject(body);
                        JSONArray data = json == null ? null : json.getJSONArray("data");
                        if (data == null || data.isEmpty()) {
                            ToastUtils.showToast("暂无可用的推广");
                            dismiss();
                            return;
                        }
                        // Each array element is converted to a RouterCommonBean, and the rows
                        // follow the server's order.
                        showEntries(data.toJavaList(RouterCommonBean.class));
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.showToast("网络异常，请稍后再试");
                        dismiss();
                    }
                });
    }

    /**
     * Removes any earlier rows first, so calling it again replaces the list instead of appending
     * duplicates.
     */
    private void showEntries(List<RouterCommonBean> entries) {
        list.removeAllViews();
        for (RouterCommonBean entry : entries) {
            TextView row = new TextView(getContext());
            String text = entry.getName();
            // The subhead goes on a second line only when it is non-empty; for example, name "Top"
            // with subhead "3 days" shows "Top\n3 days", while an empty subhead shows just "Top".
            if (!TextUtils.isEmpty(entry.getSubhead())) {
                text = text + "\n" + entry.getSubhead();
            }
            row.setText(text);
            row.setTextColor(getContext().getResources().getColor(R.color.common_text_gray_black));
            // The padding is 24 raw pixels above and below and is not scaled by screen density.
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(v -> {
                // Each row's lambda captures its own entry, and the router is called before the
                // dialog is dismissed.
                RouterUtil.Companion.pageTrans(activity, entry);
                dismiss();
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
