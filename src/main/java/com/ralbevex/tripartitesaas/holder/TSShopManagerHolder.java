package com.ralbevex.tripartitesaas.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.activity.TSHomeActivity;
import com.ralbevex.tripartitesaas.adapter.TSShopOwnerDataManagerListAdapter;
import com.ralbevex.tripartitesaas.bean.TSShopOwnerTypeBean;
import com.ralbevex.tripartitesaas.bean.home.TSSMManagerCardListBean;

import java.util.ArrayList;
import java.util.List;

public class TSShopManagerHolder extends TSBaseViewHolder {

    private final RecyclerView rv_data_manager;
    private final TextView tv_data_manager;
    private final TextView tv_company_name;
    private final TSHomeActivity mContext;
    private final List<TSSMManagerCardListBean.ItemsDTO> dataBeans = new ArrayList<>();
    private final List<Integer> indexList = new ArrayList<>();
    private TSShopOwnerDataManagerListAdapter tSShopOwnerDataManagerListAdapter;



    public TSShopManagerHolder(View convertView, TSHomeActivity mContext) {
        super(convertView);
        rv_data_manager = convertView.findViewById(R.id.rv_data_manager);
        tv_data_manager = convertView.findViewById(R.id.tv_data_manager);
        tv_company_name = convertView.findViewById(R.id.tv_company_name);
        this.mContext = mContext;
    }

    @Override
    public void onBindView(Context context, TSShopOwnerTypeBean typeBean) {
        TSSMManagerCardListBean data = (TSSMManagerCardListBean) typeBean.getData();
        dataBeans.clear();
        indexList.clear();
        dataBeans.addAll(data.getItems());

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_data_manager.setLayoutManager(manager);
        tSShopOwnerDataManagerListAdapter = new TSShopOwnerDataManagerListAdapter(mContext, dataBeans);
        rv_data_manager.setAdapter(tSShopOwnerDataManagerListAdapter);
        tv_data_manager.setText(data.getDataManager());
        tv_company_name.setText(data.getCompanyName());
    }

    @Override
    public void onRefreshView(TSShopOwnerTypeBean bean) {

    }


}
