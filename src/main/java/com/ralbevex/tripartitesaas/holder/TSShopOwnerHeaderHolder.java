package com.ralbevex.tripartitesaas.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.adapter.TSShopOwnerHeaderAdapter;
import com.ralbevex.tripartitesaas.bean.TSShopOwnerTypeBean;
import com.ralbevex.tripartitesaas.bean.home.TSBDStatisticsCardItemsBean;
import com.ralbevex.tripartitesaas.utils.SRouterUtils;
import com.utils.message.MessageNetworkUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class TSShopOwnerHeaderHolder extends TSBaseViewHolder {

    private final RecyclerView rv_owner_header;
    private final TextView tv_message_count;
    private final ImageView iv_owner_message;
    private TSShopOwnerHeaderAdapter adapter;
    private final List<TSBDStatisticsCardItemsBean.BDStatisticsCardItemsDTO> dataBeans = new ArrayList<>();

    public TSShopOwnerHeaderHolder(View convertView) {
        super(convertView);
        rv_owner_header = convertView.findViewById(R.id.rv_owner_header);
        tv_message_count = convertView.findViewById(R.id.tv_message_count);
        iv_owner_message = convertView.findViewById(R.id.iv_owner_message);
    }

    @Override
    public void onBindView(Context context,TSShopOwnerTypeBean typeBean) {

        TSBDStatisticsCardItemsBean data=(TSBDStatisticsCardItemsBean)typeBean.getData();

        MessageNetworkUtils.commonGetMsgNotReadCount(context, tv_message_count);
        iv_owner_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                SRouterUtils.openFlutterPage(iv_owner_message.getContext(), "hysjt://flutter/page/core/messagenotifypage");

                tv_message_count.setVisibility(View.GONE);
            }
        });


        dataBeans.clear();
        dataBeans.addAll(data.getBDStatisticsCardItems());
        GridLayoutManager manager = new GridLayoutManager(context, Math.max(dataBeans.size(), 1), RecyclerView.VERTICAL, false);
        rv_owner_header.setLayoutManager(manager);
        rv_owner_header.setHasFixedSize(true);
        adapter = new TSShopOwnerHeaderAdapter(context, dataBeans);
        rv_owner_header.setAdapter(adapter);

    }

    @Override
    public void onRefreshView(TSShopOwnerTypeBean bean) {

    }


}
