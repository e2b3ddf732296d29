/*
 * Backs a list widget with a list of strings, one row per entry, whose single text view shows that
 * string; the position doubles as the item id.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudmall.R;

import java.util.List;

public class FoodTypeAdapter extends BaseAdapter {

	private List<String> foodtypes;
	private Context context;

	public FoodTypeAdapter(List<String> foodtypes, Context context) {
		super();
		this.foodtypes = foodtypes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return foodtypes.size();
	}

	@Override
	public Object getItem(int position) {
		return foodtypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// reused. Passing a null parent means the layout root's XML layout params are not applied.
		View view = LayoutInflater.from(context).inflate(
				R.layout.lv_item_typefood, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);

		tv.setText(foodtypes.get(position));

		return view;
	}

}
