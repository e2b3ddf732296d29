/*
 * Builds category sections. Each row shows a category name on that category's colour, above a
 * non-scrolling grid of its products backed by a fresh HomeGridViewAdapter. Tapping a product
 * opens DetailsActivity with the tapped cell's view id as the product id. Tapping the name opens
 * TypeListActivity with the category id.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.activity.DetailsActivity;
import com.example.cloudmall.R;
import com.example.model.tj_products_list;
import com.example.swiperefreshloadlistview.TypeListActivity;
import com.example.view.NoScrollGridView;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {

	private Context context;
	private List<tj_products_list> list_two;

	public HomeListAdapter(List<tj_products_list> list_two, Context context) {
		super();
		this.list_two = list_two;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list_two.size();
	}

	@Override
	public Object getItem(int position) {
		return list_two.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("TAG", "getView");
		// Recycled rows are reused, but the holder, the grid adapter and both listeners are
		// recreated on every call. A reused row is therefore fully rebound to the new position.
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.fragment_home_2, null);
		}
		ViewHolder holder = new ViewHolder();
		holder.tv_name = (TextView) view.findViewById(R.id.tv_name);// 名字
		holder.gridView = (NoScrollGridView) view
				.findViewById(R.id.home_noScrollGridView);// 动态gridview
		HomeGridViewAdapter gridViewAdapter = new HomeGridViewAdapter(context,
				list_two.get(position).getProduct_list());// 动态添加身的gridview适配器
		holder.gridView.setAdapter(gridViewAdapter);
		// onclick
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, DetailsActivity.class);
				// view here is the tapped grid cell, whose id HomeGridViewAdapter set to the
				// product id. The inner position parameter shadows the row position and is not
				// read.
				intent.putExtra("id", view.getId());
				context.startActivity(intent);
			}
		});
		holder.tv_name.setText(list_two.get(position).getCategory_name());
		holder.tv_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TypeListActivity.class);
				intent.putExtra("id", 0);  
				intent.putExtra("ishome", 4);
				// The category id travels under "idd", while "id" is fixed at 0 and "ishome" at 4.
				// The outer position is captured, so each row's listener keeps its own category.
				intent.putExtra("idd", list_two.get(position).getCategory_id());    
				context.startActivity(intent);
			}
		});
		// 添加背景颜色
		String color = list_two.get(position).getColor();
		// Color.parseColor throws on a null or malformed value, so each category must carry a
		// parsable colour such as "#RRGGBB".
		holder.tv_name.setBackgroundColor(Color.parseColor(color));
		return view;
	}

	private class ViewHolder {
		private TextView tv_name;
		private NoScrollGridView gridView;
	}
}
