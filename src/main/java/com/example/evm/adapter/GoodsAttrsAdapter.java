/*
 * Fills a grid of filter options with TextViews, painting checked ones in the accent color with
 * white text and the others in grey.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.evm.mode.FilterEVMMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件的格子：选中的一项以主色显示
 */
public class GoodsAttrsAdapter extends BaseAdapter {
	private final Context context;
	private List<FilterEVMMode> data = new ArrayList<FilterEVMMode>();

	public GoodsAttrsAdapter(Context context) {
		this.context = context;
	}

	public void notifyDataSetChanged(boolean changed, List<FilterEVMMode> data) {
		// The list is replaced every time, but the grid redraws only when changed is true. With
		// false, the new list appears on the next refresh.
		this.data = data;
		if (changed) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public FilterEVMMode getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is assumed to be a TextView from an earlier call.
		TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
		text.setGravity(Gravity.CENTER);
		// Padding here is in raw pixels, not dp.
		text.setPadding(8, 16, 8, 16);
		text.setSingleLine(true);
		FilterEVMMode item = data.get(position);
		text.setText(item.getName());
		text.setTextColor(item.isChecked() ? Color.WHITE : Color.DKGRAY);
		text.setBackgroundColor(item.isChecked() ? Color.parseColor("#E53935") : Color.parseColor("#EEEEEE"));
		return text;
	}
}
