/*
 * Shows business trip applications as approved entries. Each row gets the creation date, a title
 * made of the creator's name followed by "的出差申请", a fixed icon, and a fixed "审批通过" status in a
 * fixed colour. The name view is filled and coloured but kept hidden.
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

import com.melvivel.bean.AvicCarConsumeSpBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Adapter over a caller-owned list of application entries, reusing rows through a ViewHolder.
 */
public class AvicCarConsumeSpSelectAdapter extends BaseAdapter {
	private Context context;
	private List<AvicCarConsumeSpBean.SubListBean> list ;

	public AvicCarConsumeSpSelectAdapter(Context context,
							   List<AvicCarConsumeSpBean.SubListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.layout_shenpi_item, null);
			holder.titleTxv = (TextView) convertView.findViewById(R.id.shenpi_title);
			holder.nameTxv= (TextView) convertView.findViewById(R.id.shenpi_name);
			holder.statusTxv= (TextView) convertView.findViewById(R.id.shenpi_status);
			holder.dateTxv= (TextView) convertView.findViewById(R.id.shenpi_date);
			holder.itemImv=(ImageView) convertView.findViewById(R.id.shenpi_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Keeps only the text before the first space of the creation time; a value without a space
		// is shown whole.
		holder.dateTxv.setText(list.get(position).getCreateTime().split(" ")[0]);
		// The name view is set to GONE on every bind, so its text and colour below never show.
		holder.nameTxv.setVisibility(View.GONE);
		holder.nameTxv.setText(list.get(position).getCreateName()+"  ");
		holder.titleTxv.setText(list.get(position).getCreateName()+"的出差申请");
		holder.itemImv.setBackgroundResource(R.drawable.chuchai_icon);
		// setPadding takes pixels, so the 32 px left inset varies in physical size with screen
		// density.
		holder.statusTxv.setPadding(32,0,0,0);
		holder.statusTxv.setTextColor(Color.parseColor("#00A91C"));
		holder.nameTxv.setTextColor(Color.parseColor("#00A91C"));
		holder.statusTxv.setText("审批通过");
		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is inflated.
	 */
	public class ViewHolder {
		TextView dateTxv;
		TextView statusTxv;
		TextView titleTxv;
		TextView nameTxv;
		ImageView itemImv;
	}
}
