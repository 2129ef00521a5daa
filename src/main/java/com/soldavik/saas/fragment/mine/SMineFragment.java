/*
 * Shows the "mine" tab: onCreateView finds the portrait, name, company and entry container, then
 * starts a GET whose answer fills them. showInfo rebuilds the entry rows from scratch on each
 * answer. A tapped row hands its entry's check parameters and link to SaasAuthCheckUtils, which
 * opens a native or a web page. Answers that arrive after the fragment has left its activity are
 * dropped.
 */
package com.soldavik.saas.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.soldavik.saas.R;
import com.soldavik.saas.activity.SHomeActivity;
import com.soldavik.saas.bean.mine.SMineInfoBean;
import com.soldavik.saas.constants.URLConstants;
import com.soldavik.saas.utils.SaasAuthCheckUtils;
import com.utils.GlideUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The SaaS "mine" tab: portrait, name and company, and one row per entry the server lists; a
 * row opens its page. Loaded each time the tab's view is made.
 */
public class SMineFragment extends Fragment {

    private SHomeActivity mActivity;
    private ImageView mIvPortrait;
    private TextView mTvName;
    private TextView mTvCompany;
    private LinearLayout mLlEntries;

    public SMineFragment() {
    }

    public SMineFragment(SHomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.saas_fragment_mine, container, false);
        mIvPortrait = root.findViewById(R.id.iv_mine_portrait);
        mTvName = root.findViewById(R.id.tv_mine_name);
        mTvCompany = root.findViewById(R.id.tv_mine_company);
        mLlEntries = root.findViewById(R.id.ll_mine_entries);
        // Runs for every new view, so returning to the tab after its view was destroyed loads the
        // data again.
        requestMineInfo();
        return root;
    }

    private void requestMineInfo() {
        OkHttpUtils.get(URLConstants.S_HOME_MINE).execute(new JsonCallback<SMineInfoBean>() {
            @Override
            public void onResponse(boolean isFromCache, SMineInfoBean bean, Request request, Response response) {
                // isAdded stops an answer that lands after the fragment left its activity, when
                // getContext would be null for the image load and the rows.
                if (!isAdded() || bean.getData() == null) {
                    return;
                }
                showInfo(bean.getData());
            }
        });
    }

    private void showInfo(SMineInfoBean.DataBean data) {
        GlideUtils.loadNetworkCircleImageWithPlaceholder(getContext(), mIvPortrait, data.getFace(), R.mipmap.icon_saas_default_portrait);
        mTvName.setText(data.getName());
        mTvCompany.setText(data.getCompanyName());
        // Clears rows from an earlier answer so a second load does not double them; it runs before
        // the null check, so an answer without a list leaves no rows.
        mLlEntries.removeAllViews();
        if (data.getList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final SMineInfoBean.EntryBean entry : data.getList()) {
            // Inflated against the container so its layout params apply, but not attached until
            // addView below.
            TextView row = (TextView) inflater.inflate(R.layout.saas_item_mine_entry, mLlEntries, false);
            row.setText(entry.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is read at tap time; if it is null, authCheck returns without
                    // opening anything.
                    SaasAuthCheckUtils.authCheck(getActivity(), entry.getAuthCheckParam(), entry.getLink());
                }
            });
            mLlEntries.addView(row);
        }
    }
}
