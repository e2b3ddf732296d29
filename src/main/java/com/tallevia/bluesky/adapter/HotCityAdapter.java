/*
 * Shows each SortModel's name in a single TextView and backs the recent-city and hot-city grids
 * built by SortAdapter.
 */
package com.tallevia.bluesky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.bluesky.MResource;
import com.tallevia.bluesky.utils.SortModel;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    private List<SortModel> hotCityInfos;

    LayoutInflater layoutInflater;
    
    Context context;

    public HotCityAdapter(Context context, List<SortModel> hotCityInfos) {
        this.hotCityInfos = hotCityInfos;
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
    	// A null list counts as empty, so the grid shows no cells instead of failing.
    	return hotCityInfos==null?0:hotCityInfos.size();
    }

    public Object getItem(int position) {
        // Unlike getCount, this does not check for null; SortAdapter's click listeners call it to
        // fetch the tapped model.
        return hotCityInfos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	TextView textView;
        if (null == convertView) {
            convertView = layoutInflater.inflate(MResource.getIdByName(context.getApplicationContext(),"layout","hot_city_text"), null);
            textView = (TextView) convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","hot_city_text"));
            // The TextView itself is the tag, with no holder class, because it is the only view
            // that gets refilled.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(hotCityInfos.get(position).getName());
        return convertView;
    }

}
