/*
 * Adapts a list of area entries to single-line rows from the platform simple_list_item_1 layout,
 * showing each city name.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarania.dzzsjs.bean.CityInfo;

import java.util.List;

/**
 * 城市列表：一行一个城市名。点击由所在的Activity处理。
 */
public class CityListAdapter extends BaseAdapter {

    private Context context;
    private List<CityInfo.AreaListEntity> list;

    public CityListAdapter(Context context, List<CityInfo.AreaListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public CityInfo.AreaListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Recycled rows are reused; a new row is inflated with attachToRoot false because the
            // ListView adds it itself.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tvCity = (TextView) view.findViewById(android.R.id.text1);
        tvCity.setText(getItem(position).getCityName());
        return view;
    }
}
