/*
 * Shows an attachment list as numbered rows, with a running number before each original file name.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarWorkReportBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarWorkReportAdapter extends BaseAdapter {

	private Context context;
	private List<AvicCarWorkReportBean.SubAttachMentsBean> workReportList;

	public AvicCarWorkReportAdapter(
			List<AvicCarWorkReportBean.SubAttachMentsBean> workReportList,
			Context context) {
		super();
		this.workReportList = workReportList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return workReportList.size();
	}

	@Override
	public Object getItem(int position) {
		return workReportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated, and later calls read the cached
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_work_report_item, null);
			holder.nameTxv = (TextView) convertView.findViewById(R.id.file_name_txv);
			holder.positionTxv = (TextView) convertView.findViewById(R.id.position_txv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Numbers start at one, so position 0 shows "1." and position 4 shows "5.".
		holder.positionTxv.setText((position+1)+".");
		// Shows the attachment's original name as given by the bean.
		holder.nameTxv.setText(workReportList.get(position).getAttachment_original_name());
		return convertView;
	}

	class ViewHolder {
		TextView nameTxv;
		TextView positionTxv;
	}
}
