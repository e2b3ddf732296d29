/*
 * Turns a list of approval-flow steps into list rows. The first row always shows the applicant
 * (personName), its create time and a fixed start label. Each later row takes its over time, picks
 * a name and an advice line from its approver list according to approvalType and is_pass, and then
 * sets the icon, label and colours from is_pass alone. Inflated rows are reused through a
 * ViewHolder kept in the view tag, so each bind first resets the optional views. The divider is
 * hidden under the last row.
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

import com.melvivel.bean.AvicCarShenPiTaskDetailBean.ApprovalFlowBean;
import com.melvivel.bean.AvicCarShenPiTaskDetailBean.CsPersonBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

/** 审批进度 */
public class AvicCarShenpiStatusNewAdapter extends BaseAdapter {

	private Context context;
	private List<ApprovalFlowBean> list;
	/**
	 * Shown as the row name on the first row and on every later row whose is_pass is 4.
	 */
	private String personName;

	/**
	 * The list is stored by reference and is read on every getCount and getView call, so it must
	 * not be null and its changes show on the next refresh.
	 */
	public AvicCarShenpiStatusNewAdapter(Context context, List<ApprovalFlowBean> list,String personName) {
		this.context = context;
		this.list = list;
		this.personName=personName;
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
		// The id is just the position, so it does not stay with a step if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the inflated root's own layout_ attributes are ignored and the
			// ListView supplies default layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_status_item, null);
			holder.stausImv = (ImageView) convertView.findViewById(R.id.imv_status);
			holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
			holder.statusTxv = (TextView) convertView.findViewById(R.id.status_txv);
			holder.dateTxv = (TextView) convertView.findViewById(R.id.date_txv);
			holder.adviseTxv = (TextView) convertView.findViewById(R.id.advise_txv);
			holder.lineView = convertView.findViewById(R.id.line);
			holder.seeTxv = (TextView) convertView.findViewById(R.id.see_txv);
			// The holder is stored in the tag so a recycled convertView can skip every
			// findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A single read of is_pass drives both the choice of approver name and the status styling
		// further down.
		int is_pass = list.get(position).getIs_pass();
		// Rows are recycled, so seeTxv and adviseTxv are reset on every bind.
		holder.seeTxv.setVisibility(View.GONE);
		holder.adviseTxv.setText("");
		holder.adviseTxv.setVisibility(View.GONE);
		// Both branches below overwrite this, so the empty value is never shown.
		String date = "";
		// The first step is treated as the application itself whatever its is_pass is, so the
		// status styling block below never runs for it.
		if (position == 0) {
			holder.nameTxv.setText(personName);
			holder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
			holder.statusTxv.setText("\u53d1\u8d77\u7533\u8bf7");
			holder.statusTxv.setTextColor(Color.parseColor("#35A940"));
			date = Tools.StrToDateStr(list.get(position).getCreate_time(), "yyyy-MM-dd HH:mm");
			holder.adviseTxv.setVisibility(View.GONE);
		} else {
			// Later steps show their over_time, formatted with the same pattern as the create
			// time.
			date = Tools.StrToDateStr(list.get(position).getOver_time(), "yyyy-MM-dd HH:mm");
			//审批类型 1或签 2会签
			int approvalType = list.get(position).getApprovalType();

			List<CsPersonBean> personNames = list.get(position).getApproveApprovalPersonList();
			// With no approver list, or on a revoked step (4), no name is chosen here, and the
			// is_pass 4 branch below names the applicant.
			if(personNames != null && is_pass != 4) {
				if(personNames.size() > 1) { // 审批人人数大于1
					if(approvalType == 1){
						// For type 1 outside status 1, the first approver whose operateState is
						// not 1 is named. For example, states [1, 2, 1] pick index 1.
						if(is_pass != 1) { //未进入审批中状态
							for(int i = 0; i < personNames.size(); i++) {
								if(personNames.get(i).getOperateState() != 1) {
									holder.nameTxv.setText(personNames.get(i).getPersonName());
									holder.seeTxv.setVisibility(View.GONE);
									if(personNames.get(i).getApprovalAdvise() != null && !personNames.get(i).getApprovalAdvise().equals("")) {
										holder.adviseTxv.setText("\u5ba1\u6279\u610f\u89c1:" + personNames.get(i).getApprovalAdvise());
										// Advice text is filled in but only made visible for
										// statuses 2 and 3. Otherwise it stays hidden from the
										// reset at the top of this step.
										if(is_pass == 3 || is_pass == 2) {
											holder.adviseTxv.setVisibility(View.VISIBLE);
										} 
									} else {
										holder.adviseTxv.setVisibility(View.GONE);
									}
									// Stops at the first match, so later approvers are never
									// shown.
									break;
								}
							}
							
						} else { // 审批中
							// While status 1 is pending with several type-1 approvers, the row
							// shows the approver count plus a label, and reveals seeTxv.
							holder.nameTxv.setText(personNames.size() + "\u4eba\u6216\u7b7e");
							holder.seeTxv.setVisibility(View.VISIBLE);
						}
					} else if(approvalType == 2){
						// Type 2 names the first approver whose operateState is 2. If none has
						// that state, the count label is shown instead. For example, states [0, 0,
						// 0] give "3" plus the label.
						boolean flag = false;
						for(int i = 0; i < personNames.size(); i++) {
							if(personNames.get(i).getOperateState() == 2) {
								if(personNames.get(i).getApprovalAdvise() != null && !personNames.get(i).getApprovalAdvise().equals("")) {
									holder.adviseTxv.setText("\u5ba1\u6279\u610f\u89c1:" + personNames.get(i).getApprovalAdvise());
									// Unlike the type-1 branch, the advice is shown here whatever
									// is_pass is. A status 1 step still hides it again below.
									holder.adviseTxv.setVisibility(View.VISIBLE);
								}
								holder.nameTxv.setText(personNames.get(i).getPersonName());
								holder.seeTxv.setVisibility(View.GONE);
								flag = true;
								break;
							}
						}
						if(!flag) {
							holder.nameTxv.setText(personNames.size() + "\u4eba\u4f1a\u7b7e");
							holder.seeTxv.setVisibility(View.VISIBLE);
							holder.adviseTxv.setVisibility(View.GONE);
						}
					}
				} else { // 审批人人数不大于1
					// A list of one approver shows that person. An empty list sets no name.
					if(personNames.size() > 0) {
						holder.nameTxv.setText(personNames.get(0).getPersonName());
						if(personNames.get(0).getApprovalAdvise() != null && !personNames.get(0).getApprovalAdvise().equals("")) {
							holder.adviseTxv.setText("\u5ba1\u6279\u610f\u89c1:" + personNames.get(0).getApprovalAdvise());
							if(is_pass == 3 || is_pass == 2) {
								holder.adviseTxv.setVisibility(View.VISIBLE);
							}
						} else {
							holder.adviseTxv.setVisibility(View.GONE);
						}
					}
				}
			}

			//1审批中、2已拒绝、3已同意、4已撤销、5已转交
			if (is_pass == 1) {
				// A step in status 1 hides the advice even if an approver branch above made it
				// visible.
				holder.stausImv.setBackgroundResource(R.drawable.sping_icon);
				holder.statusTxv.setText("\u5ba1\u6279\u4e2d");
				holder.statusTxv.setTextColor(Color.parseColor("#FFA113"));
				holder.seeTxv.setTextColor(Color.parseColor("#FFA113"));
				holder.adviseTxv.setVisibility(View.GONE);
			} else if (is_pass == 2) {
				holder.stausImv.setBackgroundResource(R.drawable.icon_reject);
				holder.statusTxv.setText("\u5df2\u62d2\u7edd");
				holder.statusTxv.setTextColor(Color.parseColor("#FF0000"));
				holder.seeTxv.setTextColor(Color.parseColor("#FF0000"));
			} else if (is_pass == 3) {
				holder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
				holder.statusTxv.setText("\u5df2\u540c\u610f");
				holder.statusTxv.setTextColor(Color.parseColor("#35A940"));
				holder.seeTxv.setTextColor(Color.parseColor("#35A940"));
			} else if (is_pass == 4) {
				holder.stausImv.setBackgroundResource(R.drawable.icon_cx);
				holder.statusTxv.setText("\u5df2\u64a4\u9500");
				holder.statusTxv.setTextColor(Color.parseColor("#999999"));
				holder.seeTxv.setTextColor(Color.parseColor("#999999"));
				// The step's own approval_advise replaces any advice text with a revoke-reason
				// line.
				if(list.get(position).getApproval_advise() != null && !list.get(position).getApproval_advise().equals("")) {
					holder.adviseTxv.setText("\u64a4\u9500\u539f\u56e0:" + list.get(position).getApproval_advise());
				}
				// This checks whatever text the view holds at this point. That is the revoke
				// reason just set, if any.
				if(!holder.adviseTxv.getText().toString().equals("")) {
					holder.adviseTxv.setVisibility(View.VISIBLE);
				}
				holder.nameTxv.setText(personName);
			} else if (is_pass == 5) {
				holder.stausImv.setBackgroundResource(R.drawable.trans_icon);
				holder.statusTxv.setText("\u5df2\u8f6c\u4ea4");
				holder.statusTxv.setTextColor(Color.parseColor("#007EC8"));
				holder.seeTxv.setTextColor(Color.parseColor("#007EC8"));
				// Advice shows here only if an approver branch above put text in. The reset at the
				// top stops stale text from a recycled row passing this check.
				if(!holder.adviseTxv.getText().toString().equals("")) {
					holder.adviseTxv.setVisibility(View.VISIBLE);
				}
			}
		}

		// INVISIBLE rather than GONE keeps the last row the same height as the others.
		if (position == list.size() - 1) {
			holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		// The date is set only after every branch has chosen between create_time and over_time.
		holder.dateTxv.setText(date);

		return convertView;
	}

	/**
	 * Caches the row's child views so they are looked up once per inflated view.
	 */
	public class ViewHolder {
		ImageView stausImv;
		TextView nameTxv;
		TextView statusTxv;
		TextView dateTxv;
		TextView adviseTxv;
		TextView seeTxv;
		View lineView;
	}

}
