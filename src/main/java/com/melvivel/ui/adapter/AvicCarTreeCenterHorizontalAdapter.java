/*
 * Shows a list of department names, one per row, with an arrow image after every entry except the
 * last. The last entry is greyed and has no arrow, which marks it as the end of the chain. Rows
 * are recycled through a ViewHolder stored in the view's tag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarHorizontalDepartBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarTreeCenterHorizontalAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is stored by reference. getView reads its size on each call to find which row is
	 * last.
	 */
	private List<AvicCarHorizontalDepartBean> departList;

	public AvicCarTreeCenterHorizontalAdapter(
			List<AvicCarHorizontalDepartBean> departList, Context context) {
		super();
		this.departList = departList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return departList.size();
	}

	@Override
	public Object getItem(int position) {
		return departList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered. Otherwise the holder from
		// the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_horizontal_depart_name, null);
			holder.nameTxv = (TextView) convertView
					.findViewById(R.id.depart_name_txv);
			holder.goImv = (ImageView) convertView.findViewById(R.id.go_imv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the arrow visibility and the text color, so a recycled row that used
		// to be last is fully reset. For example, with three entries only position 2 is grey and
		// has no arrow.
		if (position == departList.size() - 1) {
			holder.goImv.setVisibility(View.GONE);
			holder.nameTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
		}else {
			holder.goImv.setVisibility(View.VISIBLE);
			holder.nameTxv.setTextColor(Color.parseColor("#0055A2"));
		}
		holder.nameTxv.setText(departList.get(position).getDepartName());
		return convertView;
	}

	class ViewHolder {
		TextView nameTxv;
		ImageView goImv;
	}
}
