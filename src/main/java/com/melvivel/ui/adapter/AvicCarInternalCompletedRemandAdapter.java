/*
 * Lists the journeys of a completed order for the remand screen. Each row shows an Arabic-numbered
 * departure-to-destination line and a date line built from the departure time, cabin class and
 * flight numbers. The divider is removed after the last row.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalCompletedOrderBean.SubJourneyBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalCompletedRemandAdapter extends BaseAdapter {
	private List<SubJourneyBean> journeyList;
	private Context context;

	public AvicCarInternalCompletedRemandAdapter(
			List<SubJourneyBean> journeyList, Context context) {
		super();
		this.journeyList = journeyList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return journeyList.size();
	}

	@Override
	public Object getItem(int position) {
		return journeyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(
					R.layout.layout_internal_remand_item, null);
			holder.nameTxv = (TextView) view.findViewById(R.id.name_txv);
			holder.dateTxv = (TextView) view.findViewById(R.id.date_txv);
			holder.lineView = view.findViewById(R.id.line_view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// GONE removes the last divider's space entirely, and resetting to VISIBLE keeps recycled
		// views correct.
		if (position == journeyList.size() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		String numStr = Tools.numberToChinese(position + 1);
		// Uses Arabic numbering, so position 1 gives "2.", unlike the Chinese numeral computed
		// just above.
		String cityStr = "" + (position + 1) + "."
				+ journeyList.get(position).getPlaceofdeparture() + "至"
				+ journeyList.get(position).getDestination();
		holder.nameTxv.setText(cityStr);
		// 时间
		String timeStr = "    " + journeyList.get(position).getDepartureTime();
		// A non-empty time is split at a space into date and time. Month, day, hour and minute are
		// taken from the split pieces, and the year and seconds are dropped.
		if (!(journeyList.get(position).getDepartureTime() == null || journeyList
				.get(position).getDepartureTime().equals(""))) {
			String[] strArr = journeyList.get(position).getDepartureTime()
					.split(" ");
			String[] strDate = strArr[0].split("-");
			String[] strTime = strArr[1].split(":");
			timeStr = strDate[1] + "月" + strDate[2] + "日" + strTime[0] + "时"
					+ strTime[1] + "分";
		}
		if (journeyList.get(position).getFarebasis() == 10) {
			// 头等舱
			timeStr = timeStr + " | " + "头等舱";
		} else if (journeyList.get(position).getFarebasis() == 20) {
			// 公务舱
			timeStr = timeStr + " | " + "公务舱";
		} else if (journeyList.get(position).getFarebasis() == 30) {
			// 经济舱
			timeStr = timeStr + " | " + "经济舱";
		} else if (journeyList.get(position).getFarebasis() == 25) {
			timeStr = timeStr + " | " + "超值经济舱";
		}
		// Cabin codes 10, 20, 30 and 25 append a label first; flight numbers follow only when
		// non-null, each part separated by " | ".
		if (journeyList.get(position).getFlightnos() != null) {
			timeStr = timeStr + " | " + journeyList.get(position).getFlightnos();
		}
		holder.dateTxv.setText(timeStr);

		return view;
	}

	class ViewHolder {
		TextView nameTxv;
		TextView dateTxv;
		View lineView;
	}

}
