package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarNewMyApplyBean;
import com.melvivel.bean.AvicCarShenPiTaskDetailBean;
import com.melvivel.fragment.FragmentShenPi;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * List adapter for the user's approval tasks, showing status, approver and date.
 */
public class AvicCarMyApplyAdapter extends BaseAdapter {
	private List<AvicCarNewMyApplyBean.ApprovalTaskInfoBean> list;
	private Context context;

	public AvicCarMyApplyAdapter(Context context, List<AvicCarNewMyApplyBean.ApprovalTaskInfoBean> list) {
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

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.layout_shenpi_item, null);
			viewHolder.readImv = (ImageView) convertView.findViewById(R.id.shenpi_icon);
			viewHolder.circleImv = (ImageView) convertView.findViewById(R.id.circle_bg);
			viewHolder.titleTxv = (TextView) convertView.findViewById(R.id.shenpi_title);
			viewHolder.nameTxv = (TextView) convertView.findViewById(R.id.shenpi_name);
			viewHolder.statusTxv = (TextView) convertView.findViewById(R.id.shenpi_status);
			viewHolder.dateTxv = (TextView) convertView.findViewById(R.id.shenpi_date);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		int completeState = list.get(position).getCompleteState();
		// Shows only the part before the first space, for example "2020-01-02 10:00" gives
		// "2020-01-02"; a null create time throws.
		viewHolder.dateTxv.setText(list.get(position).getCreateTime().split(" ")[0]);
		// The read or unread icon is used only while the approval fragment is on tab 3; other tabs
		// always show the read icon.
		if (FragmentShenPi.tab == 3) {
			if (list.get(position).getIsRead() == 0) {
				viewHolder.readImv.setBackgroundResource(R.drawable.icon_unread_order);
			} else if (list.get(position).getIsRead() == 1) {
				viewHolder.readImv.setBackgroundResource(R.drawable.icon_read_order);
			}
		} else {
			viewHolder.readImv.setBackgroundResource(R.drawable.icon_read_order);
		}
		// Visibility is reset on every bind because recycled rows can carry a previous state.
		viewHolder.nameTxv.setVisibility(View.VISIBLE);
		AvicCarShenPiTaskDetailBean.ApprovalFlowBean processingFlowModel = list.get(position).getProcessingFlowModel();
		if (processingFlowModel != null) {
			int approvalType = processingFlowModel.getApprovalType();
			if (processingFlowModel.getApproveApprovalPersonList() != null
					&& processingFlowModel.getApproveApprovalPersonList().size() > 0) {

				// A single approver is shown by name regardless of approval type.
				if (processingFlowModel.getApproveApprovalPersonList().size() == 1) {
					viewHolder.nameTxv
							.setText(processingFlowModel.getApproveApprovalPersonList().get(0).getPersonName() + "  ");
				} else {
					int size = processingFlowModel.getApproveApprovalPersonList().size();
					// Type 1 is "or-sign": if passed, the first approver with operate state 2 is
					// shown, otherwise the count with "人或签".
					if (approvalType == 1) {
						int is_pass = processingFlowModel.getIs_pass();

						List<AvicCarShenPiTaskDetailBean.CsPersonBean> personList = processingFlowModel
								.getApproveApprovalPersonList();
						if (is_pass == 1) {
							boolean isContained = false;
							for (int i = 0; i < personList.size(); i++) {
								if (personList.get(i).getOperateState() == 2) {
									viewHolder.nameTxv.setText(personList.get(i).getPersonName());
									isContained = true;
									break;
								}

							}
							if (!isContained) {
								viewHolder.nameTxv.setText(personList.size() + "人或签");
							}

						} else {
							// Not passed: no break, so the last approver whose state is not 1
							// wins; if none qualifies, the recycled row's previous name stays.
							for (int i = 0; i < personList.size(); i++) {
								if (personList.get(i).getOperateState() != 1) {
									viewHolder.nameTxv.setText(personList.get(i).getPersonName());
								}
							}
						}
					} else if (approvalType == 2) {
						// Type 2 is "countersign": shows the first approver with state 2,
						// otherwise the total count with "人会签".
						boolean isContained = false;
						List<AvicCarShenPiTaskDetailBean.CsPersonBean> personList = processingFlowModel
								.getApproveApprovalPersonList();
						for (int i = 0; i < personList.size(); i++) {
							if (personList.get(i).getOperateState() == 2) {
								viewHolder.nameTxv.setText(personList.get(i).getPersonName());
								isContained = true;
								break;
							}
						}
						if (!isContained) {
							viewHolder.nameTxv.setText(size + "人会签");
						}
					}
				}
			}
		}
		if (completeState == 0) {
			viewHolder.circleImv.setVisibility(View.GONE);
			viewHolder.statusTxv.setTextColor(Color.parseColor("#FF9900"));
			viewHolder.statusTxv.setPadding(0, 0, 0, 0);
			viewHolder.nameTxv.setTextColor(Color.parseColor("#FF9900"));
			viewHolder.statusTxv.setText("审批中");
			viewHolder.titleTxv.setText("    " + list.get(position).getApprovalTaskInfo());
		} else if (completeState == 1) {
			viewHolder.circleImv.setVisibility(View.GONE);
			viewHolder.statusTxv.setPadding(32, 0, 0, 0);
			viewHolder.statusTxv.setTextColor(Color.parseColor("#00A91C"));
			viewHolder.nameTxv.setTextColor(Color.parseColor("#00A91C"));
			viewHolder.statusTxv.setText("审批通过");
			viewHolder.titleTxv.setText("    " + list.get(position).getApprovalTaskInfo());
		} else if (completeState == 2) {
			viewHolder.circleImv.setVisibility(View.GONE);
			viewHolder.statusTxv.setTextColor(Color.parseColor("#999999"));
			viewHolder.nameTxv.setTextColor(Color.parseColor("#999999"));
			viewHolder.statusTxv.setPadding(32, 0, 0, 0);
			viewHolder.statusTxv.setText("已撤销");
			// A withdrawn task shows the applicant's name instead of the approver chosen above.
			viewHolder.nameTxv.setText(list.get(position).getPersonName());
			viewHolder.titleTxv.setText("    " + list.get(position).getApprovalTaskInfo());
		} else if (completeState == 3) {
			viewHolder.circleImv.setVisibility(View.GONE);
			viewHolder.statusTxv.setPadding(35, 0, 0, 0);
			viewHolder.statusTxv.setTextColor(Color.parseColor("#FF0000"));
			viewHolder.nameTxv.setTextColor(Color.parseColor("#FF0000"));
			viewHolder.statusTxv.setText("审批拒绝");
			// Any other state leaves the status, colours and title of the recycled row unchanged.
			viewHolder.titleTxv.setText("    " + list.get(position).getApprovalTaskInfo());
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView readImv;
		ImageView circleImv;
		TextView titleTxv;
		TextView nameTxv;
		TextView statusTxv;
		TextView dateTxv;
	}

}
