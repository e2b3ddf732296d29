/*
 * Builds the journey rows of a completed order. Each row gets a numbered departure-to-destination
 * line and an optional cabin-violation reason. It also gets a departure time reformatted into
 * month, day, hour and minute with the cabin class appended, and the divider is hidden on the last
 * row.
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

public class AvicCarInternalCompletedOrderAdapter extends BaseAdapter {
	private List<SubJourneyBean> list;
	private Context context;

	public AvicCarInternalCompletedOrderAdapter(List<SubJourneyBean> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_internal_travel_order_item, null);
			holder.nameTxv = (TextView) view.findViewById(R.id.address_txv);
			holder.timeTxv = (TextView) view.findViewById(R.id.time_txv);
			holder.lineView = view.findViewById(R.id.line_view);
			holder.reasonTxv = (TextView) view.findViewById(R.id.reason_txv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Journey number is position + 1 passed through Tools.numberToChinese, so the first row is
		// journey one.
		String xc = "行程" + Tools.numberToChinese(position + 1) + " "
				+ list.get(position).getPlaceofdeparture() + "至"
				+ list.get(position).getDestination();
		holder.nameTxv.setText(xc);
		// Only a null reason hides the line; an empty string still shows the prefix with nothing
		// after it.
		if(list.get(position).getInternationalOtherUpFarebasisReason() != null){
			//理由不为空时显示
			holder.reasonTxv.setVisibility(View.VISIBLE);
			holder.reasonTxv.setText("舱位违背原因:" + list.get(position).getInternationalOtherUpFarebasisReason());
		} else {
			holder.reasonTxv.setVisibility(View.GONE);
		}
		String timeText="";
		// With a space, the date part is split on '-' and the time part on ':'. Date pieces 1 and
		// 2 and time pieces 0 and 1 are used, so the year and seconds are dropped; without a space
		// the raw value is shown unchanged.
		if (list.get(position).getDepartureTime().contains(" ")) {
			String[] strArr = list.get(position).getDepartureTime()
					.split(" ");
			String[] strDate = strArr[0].split("-");
			String[] strTime = strArr[1].split(":");
			timeText = strDate[1] + "月" + strDate[2] + "日" + strTime[0]
					+ "时" + strTime[1] + "分";
		}else{
			timeText=list.get(position).getDepartureTime();
		}
		// 赋值
			if (list.get(position).getFarebasis() == 10) {
				// 头等舱
				timeText = timeText + " | " + "头等舱";
			} else if (list.get(position).getFarebasis() == 20) {
				// 公务舱
				timeText = timeText + " | " + "公务舱";
			} else if (list.get(position).getFarebasis() == 30) {
				// 经济舱
				timeText = timeText + " | " + "经济舱";
			} else if(list.get(position).getFarebasis()==25){
				timeText = timeText+" | "+"超值经济舱";
			}
		// By now the text carries a cabin label for codes 10, 20, 25 and 30; any other code leaves
		// the time alone.
		holder.timeTxv.setText(timeText);
		// INVISIBLE keeps the divider's space on the last row, and the else branch is needed
		// because recycled views may carry either state.
		if (position == list.size() - 1) {
			holder.lineView.setVisibility(View.INVISIBLE);
		}else{
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	class ViewHolder {
		TextView nameTxv;
		TextView timeTxv;
		View lineView;
		TextView reasonTxv;
	}

}
