/*
 * Shows each person in an approval flow with their name and, when their state is 1, a coloured
 * status and a time line. Operate states 1, 2 and 3 map to pending (orange), refused (red) and
 * approved (green). When the type passed to the constructor is "2", a non-empty approval comment
 * replaces the time line and the time moves to a second text view.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarShenPiPersonAdapter extends BaseAdapter {
	private Context context;
	private List<AvicCarApprovalFlowBean.ApprovalPersonBean> list;
	private String type;

	/**
	 * type is compared with "2" in getView to enable showing comments, so a null type fails there.
	 */
	public AvicCarShenPiPersonAdapter(Context context, List<AvicCarApprovalFlowBean.ApprovalPersonBean> list, String type) {
		this.context = context;
		this.list = list;
		this.type = type;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_shenpi_person_item, null);
			holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
			holder.statusTxv = (TextView) convertView.findViewById(R.id.status_txv);
			holder.timeTxv = (TextView) convertView.findViewById(R.id.time_txv);
			holder.adviseTime = (TextView) convertView.findViewById(R.id.advise_time_txv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows in any other state keep their status and time views INVISIBLE rather than GONE, so
		// every row keeps the same height.
		if (list.get(position).getState() == 1) {
			if (list.get(position).getOperateState() == 2) { // 2已拒绝
				holder.statusTxv.setText("已拒绝");
				holder.statusTxv.setTextColor(Color.parseColor("#FF0000"));
			} else if (list.get(position).getOperateState() == 3) { // 3已同意
				holder.statusTxv.setText("已通过");
				holder.statusTxv.setTextColor(Color.parseColor("#35A940"));
			} else if (list.get(position).getOperateState() == 1) { // 1审批中
				holder.statusTxv.setText("审批中");
				holder.statusTxv.setTextColor(Color.parseColor("#FFA113"));
			}
			if (type.equals("2")) {
				// A comment is shown only when it is non-null and non-empty; the operate time then
				// goes to adviseTime, indented by four spaces.
				if ((list.get(position).getApprovalAdvise()) != null && !list.get(position).getApprovalAdvise().equals("")) {
					holder.timeTxv.setText("审批意见 :" + list.get(position).getApprovalAdvise());
					holder.adviseTime.setText("    "+list.get(position).getOperateTime());
				} else {
					holder.timeTxv.setText(list.get(position).getOperateTime());
				}
			} else {
				holder.timeTxv.setText(list.get(position).getOperateTime());
			}
			holder.statusTxv.setVisibility(View.VISIBLE);
			holder.timeTxv.setVisibility(View.VISIBLE);
		} else {
			holder.statusTxv.setVisibility(View.INVISIBLE);
			holder.timeTxv.setVisibility(View.INVISIBLE);
		}
		// The name is set for every row whatever its state.
		holder.nameTxv.setText(list.get(position).getName());
		return convertView;
	}

	public class ViewHolder {
		TextView nameTxv;
		TextView statusTxv;
		TextView timeTxv;
		TextView adviseTime;
	}
}
