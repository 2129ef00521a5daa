package com.ralbevex.tripartitesaas.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.adapter.TSShopSaleHeaderAdapter;
import com.ralbevex.tripartitesaas.bean.TSShopOwnerTypeBean;
import com.ralbevex.tripartitesaas.bean.home.TSSMStatisticsCardItemsBean;
import com.ralbevex.tripartitesaas.utils.SRouterUtils;
import com.utils.message.MessageNetworkUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class TSShopSaleHeaderHolder extends TSBaseViewHolder {

    private final RecyclerView rv_sale_header;
    private final ImageView iv_sale_message;
    private final TextView tv_message_count;
    private final TextView tv_signed_amount_of_this_month;
    private final TextView tv_signed_amount_of_this_month_title;
    private TSShopSaleHeaderAdapter adapter;
    private final List<TSSMStatisticsCardItemsBean.SMStatisticsCardItemsDTO> dataBeans = new ArrayList<>();

    public TSShopSaleHeaderHolder(View convertView) {
        super(convertView);
        rv_sale_header = convertView.findViewById(R.id.rv_sale_header);
        iv_sale_message = convertView.findViewById(R.id.iv_sale_message);
        tv_message_count = convertView.findViewById(R.id.tv_message_count);
        tv_signed_amount_of_this_month = convertView.findViewById(R.id.tv_signed_amount_of_this_month);
        tv_signed_amount_of_this_month_title = convertView.findViewById(R.id.tv_signed_amount_of_this_month_title);
    }

    @Override
    public void onBindView(Context context, TSShopOwnerTypeBean typeBean) {
        TSSMStatisticsCardItemsBean data = (TSSMStatisticsCardItemsBean) typeBean.getData();

        tv_signed_amount_of_this_month.setText(data.getMainValue());
        tv_signed_amount_of_this_month_title.setText(data.getMainTitle());

        if (data.getsMStatisticsCardItems() != null && data.getsMStatisticsCardItems().size() > 0) {
            dataBeans.clear();
            dataBeans.addAll(data.getsMStatisticsCardItems());
            GridLayoutManager manager = new GridLayoutManager(context, dataBeans.size(), RecyclerView.VERTICAL, false);
            rv_sale_header.setLayoutManager(manager);
            rv_sale_header.setHasFixedSize(true);
            adapter = new TSShopSaleHeaderAdapter(context, dataBeans);
            rv_sale_header.setAdapter(adapter);
        }

        MessageNetworkUtils.commonGetMsgNotReadCount(context, tv_message_count);
        iv_sale_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                SRouterUtils.openFlutterPage(iv_sale_message.getContext(), "hysjt://flutter/page/core/messagenotifypage");
                tv_message_count.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefreshView(TSShopOwnerTypeBean bean) {

    }

}
