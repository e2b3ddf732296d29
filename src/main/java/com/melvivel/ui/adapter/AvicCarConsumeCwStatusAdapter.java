/*
 * Shows each approval-flow step as a row with the approver's name, a status icon, coloured status
 * text, a formatted time and, for some statuses, the approver's advice. getView reads is_pass from
 * the bean to pick the icon, label and colour. Rows are reused through ViewHolder tags. The list
 * passed to the constructor is used directly for the count and the items.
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

import com.melvivel.bean.WipeSpDetailBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 审批流程状态
 */
public class AvicCarConsumeCwStatusAdapter extends BaseAdapter{
	private Context context;
	private List<WipeSpDetailBean.ApprovalFlowListBean> list;
	public AvicCarConsumeCwStatusAdapter(Context context,List<WipeSpDetailBean.ApprovalFlowListBean> list){
		this.context=context;
		this.list=list;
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
		// The holder caches the row's child views so a recycled row skips the findViewById calls.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the row is not attached here.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_status_item, null);
			holder.stausImv = (ImageView) convertView.findViewById(R.id.imv_status);
			holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
			holder.statusTxv = (TextView) convertView.findViewById(R.id.status_txv);
			holder.dateTxv = (TextView) convertView.findViewById(R.id.date_txv);
			holder.adviseTxv = (TextView) convertView.findViewById(R.id.advise_txv);	
			holder.lineView =  convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
             
		// is_pass picks the display, following the labels set below: 1 is in approval, 2 is
		// rejected, 3 is agreed, 4 is revoked and 5 is transferred.
		int isPass = list.get(position).getIs_pass();
		// over_time is passed to Tools.StrToDateStr with the pattern yyyy-MM-dd HH:mm before it is
		// shown.
		String date = Tools.StrToDateStr(list.get(position).getOver_time(), "yyyy-MM-dd HH:mm");
				
		holder.nameTxv.setText(list.get(position).getApprove_person_name());
		
		if(isPass ==1){
			holder.stausImv.setBackgroundResource(R.drawable.sping_icon);
			holder.statusTxv.setText("审批中");
			holder.statusTxv.setTextColor(Color.parseColor("#FFA113"));
			// A step still in approval never shows advice, so the advice row is hidden even on a
			// recycled view.
			holder.adviseTxv.setVisibility(View.GONE);					
		}else if(isPass ==2){
			holder.stausImv.setBackgroundResource(R.drawable.icon_reject);
			holder.statusTxv.setText("已拒绝");
			holder.statusTxv.setTextColor(Color.parseColor("#FF0000"));
			// For rejected and agreed steps, advice appears only when it is neither null nor
			// empty. Setting GONE otherwise stops a recycled row from showing an earlier row's
			// advice.
			if(list.get(position).getApproval_advise()==null || list.get(position).getApproval_advise().equals("")){
				holder.adviseTxv.setVisibility(View.GONE);
			}else{
				holder.adviseTxv.setText(list.get(position).getApproval_advise());
				holder.adviseTxv.setVisibility(View.VISIBLE);
			}
		}else if(isPass ==3){
			holder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
			holder.statusTxv.setText("已同意");
			holder.statusTxv.setTextColor(Color.parseColor("#35A940"));
			if(list.get(position).getApproval_advise()==null || list.get(position).getApproval_advise().equals("")){
				holder.adviseTxv.setVisibility(View.GONE);
			}else{
				holder.adviseTxv.setText(list.get(position).getApproval_advise());
				holder.adviseTxv.setVisibility(View.VISIBLE);
			}
		}else if(isPass ==4){
			holder.stausImv.setBackgroundResource(R.drawable.icon_cx);
			holder.statusTxv.setText("已撤销");
			holder.statusTxv.setTextColor(Color.parseColor("#999999"));
			// Revoked steps hide advice, the same as in-approval steps.
			holder.adviseTxv.setVisibility(View.GONE);
		}else if(isPass ==5){
			holder.stausImv.setBackgroundResource(R.drawable.trans_icon);
			holder.statusTxv.setText("已转交");
			holder.statusTxv.setTextColor(Color.parseColor("#007EC8"));
			// Transferred steps also hide advice.
			holder.adviseTxv.setVisibility(View.GONE);
		}					
		// The formatted date is set after the status branch and applies to every status.
		holder.dateTxv.setText(date);			
		return convertView;
	}

	/**
	 * Holder kept in each row's tag. lineView is looked up but getView never changes it.
	 */
	public class ViewHolder{
		TextView nameTxv;
		TextView statusTxv;
		TextView dateTxv;
		TextView adviseTxv;
		ImageView stausImv;	
		View lineView;
	}
}
