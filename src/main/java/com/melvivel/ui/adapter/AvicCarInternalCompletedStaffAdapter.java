/*
 * Shows the travellers of an order, one row each. The name can carry a not-travelled suffix and a
 * cabin suffix, followed by an own-unit or other-unit label and an information-complete status in
 * red or grey. The type field decides whether travel state is considered.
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

import com.melvivel.bean.AvicCarInternalCompletedOrderBean.NonCategoryPersonBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalCompletedStaffAdapter extends BaseAdapter {
	private List<NonCategoryPersonBean> list;
	private Context context;
	private String type;
	public AvicCarInternalCompletedStaffAdapter(
			List<NonCategoryPersonBean> list, Context context, String type) {
		super();
		this.list = list;
		this.context = context;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_internal_crew_item, null);
			holder.nameTxv = (TextView) view.findViewById(R.id.name_txv);
			holder.dwTxv = (TextView) view.findViewById(R.id.bdw_txv);
			holder.statusTxv = (TextView) view.findViewById(R.id.msg_status_txv);
			holder.lineView = view.findViewById(R.id.line_imv);
			holder.deleteImv = (ImageView) view.findViewById(R.id.delete_imv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String nameStr = list.get(position).getName();
		//已完成行程的人员，要加上是否出行的信息
		if(type.equals("1")){
			//已完成的行程，在去分析未出行的字段
			if(list.get(position).getGoOutState() == 0){
				// The not-travelled suffix appears only when type is "1" and goOutState is 0; type
				// must not be null because equals is called on it.
				nameStr += " (未出行)";
			}
		}
		// Traveller cabin uses codes 1, 2 and 3, a different scheme from the 10, 20 and 30 codes
		// on journeys; other codes add nothing.
		if (list.get(position).getFarebasis() == 1) {
			nameStr = nameStr + " (头等舱)";
		} else if (list.get(position).getFarebasis() == 2) {
			nameStr = nameStr + " (公务舱)";
		} else if (list.get(position).getFarebasis() == 3) {
			nameStr = nameStr + " (经济舱)";
		}
		holder.nameTxv.setText(nameStr);
		// Flag "1" means own unit and any other value means other unit; the flag must be non-null
		// for equals to run.
		if (list.get(position).getFlag().equals("1")) {
			holder.dwTxv.setText("本单位");
		} else {
			holder.dwTxv.setText("外单位");
		}
		// 赋值
		if (position == list.size()-1) {
			// GONE on the last row drops its divider, and the else resets it for recycled views.
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}

		// Zero marks incomplete info in red; every other value, not just 1, counts as complete and
		// is shown grey.
		if(list.get(position).getInfoCompleteState() == 0){
			//==0 为信息不完善
			holder.statusTxv.setText("信息不完善");
			holder.statusTxv.setTextColor(Color.parseColor("#E15769"));
		} else {
			holder.statusTxv.setText("信息完善");
			holder.statusTxv.setTextColor(Color.parseColor("#9B9B9B"));
		}

		return view;
	}

	class ViewHolder {
		TextView nameTxv;
		TextView dwTxv;
		TextView statusTxv;
		View lineView;
		ImageView deleteImv;
	}

}
