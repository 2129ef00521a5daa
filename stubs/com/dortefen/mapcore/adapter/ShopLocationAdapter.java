/* Stand-in (in-house map SDK "mapcore", not served): the rows of nearby places on the map page (name, address). */
package com.dortefen.mapcore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.example.mapuilib.R;

import java.util.List;

public class ShopLocationAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoiInfo> list;

    public ShopLocationAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lbg_map_core_item_shop_location, parent, false);
        }
        PoiInfo poiInfo = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_location_name)).setText(poiInfo.name);
        ((TextView) convertView.findViewById(R.id.tv_location_address)).setText(poiInfo.address);
        return convertView;
    }
}
