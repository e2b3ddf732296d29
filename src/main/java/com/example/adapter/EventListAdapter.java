/*
 * Renders a list of sections, each a title above a non-scrolling grid of products filled by
 * HomeGridViewAdapter. getView reuses convertView but creates a new holder and a new grid adapter
 * on every bind. Tapping a grid cell opens DetailsActivity, passing the tapped cell view's own id
 * under the key id.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.example.view.NoScrollGridView;

import java.util.List;

public class EventListAdapter extends BaseAdapter {

	private List<tj_products_list> list_two;

	private Context context;

	public EventListAdapter(List<tj_products_list> list_two, Context context) {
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
		
		// This logs every getView call.
		Log.i("TAG", "getView");
		// Only the inflation is skipped for recycled rows; view lookups and the adapter are redone
		// below.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.envent_item,
					null);
		}
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.home_noScrollGridView);
		// A new grid adapter over this section's product list replaces the one from the row's
		// previous position.
		HomeGridViewAdapter adapter = new HomeGridViewAdapter(context,list_two.get(position).getProduct_lists());
		viewHolder.gridView.setAdapter(adapter);
		viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
				Intent mIntent = new Intent(context, DetailsActivity.class);
				// The id passed comes from the clicked cell view, not from the product list.
				mIntent.putExtra("id", view.getId());
				context.startActivity(mIntent);
			}
		});
		viewHolder.tv_name.setText(list_two.get(position).getName());

		return convertView;
	}

	private class ViewHolder {
		private NoScrollGridView gridView;
		private TextView tv_name;

	}
}
