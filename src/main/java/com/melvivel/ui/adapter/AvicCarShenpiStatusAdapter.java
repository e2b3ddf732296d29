/*
 * Draws an approval timeline: row 0 is always the applicant's "submitted application" step, and
 * each later row is one approver's step, with its icon, text and colour taken from is_pass. Row 0
 * shows the creation time and later rows show the finish time, both formatted by
 * Tools.StrToDateStr as "yyyy-MM-dd HH:mm". Approval comments appear only on refused or agreed
 * steps, and the connecting line is hidden under the last row so the timeline ends there.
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

import com.melvivel.bean.AvicCarShenpiDetailBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarShenpiStatusAdapter extends BaseAdapter {
	private Context context;
	private List<AvicCarShenpiDetailBean.ApprovalBean> list;
	private boolean flag;

	public AvicCarShenpiStatusAdapter(Context context, List<AvicCarShenpiDetailBean.ApprovalBean> list, boolean flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_status_item, null);
			holder.stausImv = (ImageView) convertView.findViewById(R.id.imv_status);
			holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
			holder.statusTxv = (TextView) convertView.findViewById(R.id.status_txv);
			holder.dateTxv = (TextView) convertView.findViewById(R.id.date_txv);
			holder.adviseTxv = (TextView) convertView.findViewById(R.id.advise_txv);
			holder.lineView = (View) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int is_pass = list.get(position).getIs_pass();
		String date = null;
		// The first entry is treated as the request itself, whatever its is_pass, and uses
		// approved_person_name, whereas later rows use approve_person_name.
		if (position == 0) {
			holder.nameTxv.setText(list.get(position).getApproved_person_name());
			holder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
			holder.statusTxv.setText("发起申请");
			holder.statusTxv.setTextColor(Color.parseColor("#35A940"));
			date = Tools.StrToDateStr(list.get(position).getCreate_time(), "yyyy-MM-dd HH:mm");
			holder.adviseTxv.setVisibility(View.GONE);
		} else {
			// Later rows take the finish time, so a step still in progress shows whatever
			// StrToDateStr returns for its over_time.
			date = Tools.StrToDateStr(list.get(position).getOver_time(), "yyyy-MM-dd HH:mm");
			holder.nameTxv.setText(list.get(position).getApprove_person_name());
			// is_pass codes: 1 in progress, 2 refused, 3 agreed, 4 withdrawn, 5 forwarded; codes
			// 1, 4 and 5 always hide the comment view.
			if (is_pass == 1) {
				holder.stausImv.setBackgroundResource(R.drawable.sping_icon);
				holder.statusTxv.setText("审批中");
				holder.statusTxv.setTextColor(Color.parseColor("#FFA113"));
				holder.adviseTxv.setVisibility(View.GONE);
			} else if (is_pass == 2) {
				holder.stausImv.setBackgroundResource(R.drawable.icon_reject);
				holder.statusTxv.setText("已拒绝");
				holder.statusTxv.setTextColor(Color.parseColor("#FF0000"));
				// A comment is shown only when it is non-null and non-empty; otherwise its view is
				// set to GONE so it takes no space.
				if (list.get(position).getApproval_advise() != null && !list.get(position).getApproval_advise().equals("")) {
					holder.adviseTxv.setText("审批意见:" + list.get(position).getApproval_advise());
					holder.adviseTxv.setVisibility(View.VISIBLE);
				} else {
					holder.adviseTxv.setVisibility(View.GONE);
				}
			} else if (is_pass == 3) {
				holder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
				holder.statusTxv.setText("已同意");
				holder.statusTxv.setTextColor(Color.parseColor("#35A940"));
				if (list.get(position).getApproval_advise() != null && !list.get(position).getApproval_advise().equals("")) {
					holder.adviseTxv.setText("审批意见:" + list.get(position).getApproval_advise());
					holder.adviseTxv.setVisibility(View.VISIBLE);
				} else {
					holder.adviseTxv.setVisibility(View.GONE);
				}
			} else if (is_pass == 4) {
				holder.stausImv.setBackgroundResource(R.drawable.icon_cx);
				holder.statusTxv.setText("已撤销");
				holder.statusTxv.setTextColor(Color.parseColor("#999999"));
				holder.adviseTxv.setVisibility(View.GONE);
			} else if (is_pass == 5) {
				holder.stausImv.setBackgroundResource(R.drawable.trans_icon);
				holder.statusTxv.setText("已转交");
				holder.statusTxv.setTextColor(Color.parseColor("#007EC8"));
				holder.adviseTxv.setVisibility(View.GONE);
			}
		}
		// With three rows, positions 0 and 1 show the connector and position 2 hides it; INVISIBLE
		// keeps the row's layout unchanged.
		if(position == (list.size()-1)){
			holder.lineView.setVisibility(View.INVISIBLE);
		}else{
			holder.lineView.setVisibility(View.VISIBLE);
		}
		// Set after the branches because each branch picks its own time field.
		holder.dateTxv.setText(date);
		return convertView;
	}

	public class ViewHolder {
		ImageView stausImv;
		View lineView;
		TextView nameTxv;
		TextView statusTxv;
		TextView dateTxv;
		TextView adviseTxv;
	}
}
