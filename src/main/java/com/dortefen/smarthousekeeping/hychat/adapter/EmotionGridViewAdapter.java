/*
 * Supplies square cells for an emotion picker grid. Each name in the list becomes an ImageView
 * showing the drawable that EmotionUtils maps that name to. One extra trailing cell always shows a
 * delete icon.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.util.EmotionUtils;

import java.util.List;

public class EmotionGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> list, int itemWidth) {
        this.context = context;
        this.emotionNames = list;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // The count is one more than the list size to make room for the delete cell, so 20 names
        // give 21 cells and position 20 is the delete cell.
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // Only positions below emotionNames.size() have a name, since the delete cell is not in
        // the list.
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a fresh ImageView and ignores convertView.
        ImageView iv = new ImageView(context);
        // The padding is an eighth of the cell width on every side, so an itemWidth of 96 leaves a
        // 72-pixel image area inside 12-pixel margins.
        iv.setPadding(itemWidth / 8, itemWidth / 8, itemWidth / 8, itemWidth / 8);
        iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        if (position == getCount() - 1) {
            iv.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            String emotionName = emotionNames.get(position);
            // The name is looked up in EmotionUtils.EMOTION_STATIC_MAP, and its Integer value is
            // unboxed into the drawable id.
            int resId = EmotionUtils.EMOTION_STATIC_MAP.get(emotionName);
            iv.setImageResource(resId);
        }
        return iv;
    }

}
