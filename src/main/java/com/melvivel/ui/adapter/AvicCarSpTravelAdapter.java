/*
 * Shows the journeys of an approval detail as list rows. Each row gives the start and end city
 * joined by a dash, and a second line built from a vehicle label, a one-way or round-trip suffix,
 * and the start and end times. Rows are reused through a ViewHolder in the view tag, and the
 * divider is hidden on the last row.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarShenpiDetailBean.JourneyBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/** 审批详情行程信息 */
public class AvicCarSpTravelAdapter extends BaseAdapter {

	private Context context;
	private List<JourneyBean> list;

	public AvicCarSpTravelAdapter(Context context, List<JourneyBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the root's layout_ attributes are ignored when the row is
			// inflated.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_travel_shenpi_item, null);
			holder.placeTxv = (TextView) convertView.findViewById(R.id.travel_place_txv);
			holder.timeTxv = (TextView) convertView.findViewById(R.id.travel_date_txv);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.placeTxv.setText(list.get(position).getStart_city() + "\u2014" + list.get(position).getEnd_city());
		
		// Vehicle codes 0 to 3 each map to a label. Any other code leaves the label empty.
		String travelText = "";
		if(list.get(position).getVehicle() == 0) {
			travelText = "\u98de\u673a";
		} else if(list.get(position).getVehicle() == 1) {
			travelText = "\u706b\u8f66";
		} else if(list.get(position).getVehicle() == 2) {
			travelText = "\u6c7d\u8f66";
		} else if(list.get(position).getVehicle() == 3) {
			travelText = "\u5176\u5b83";
		}
		
		// single_round 0 adds a suffix padded with spaces and 1 adds one without spaces. Other
		// values add nothing. For example, vehicle 1 with single_round 1 gives the vehicle-1
		// label, the round-trip suffix, two spaces, start_time, a connector and end_time.
		if(list.get(position).getSingle_round() == 0) {
			travelText = travelText.concat(" (\u5355\u7a0b) ");
		} else if(list.get(position).getSingle_round() == 1) {
			travelText = travelText.concat("(\u5f80\u8fd4)");
		}

		// INVISIBLE rather than GONE keeps the last row the same height as the others.
		if (position == list.size() - 1) {
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		
		travelText = travelText + "  " + list.get(position).getStart_time() + "\u81f3" + list.get(position).getEnd_time();
		holder.timeTxv.setText(travelText);

		return convertView;
	}

	public class ViewHolder {
		TextView placeTxv;
		TextView timeTxv;
		View line;
	}

}
