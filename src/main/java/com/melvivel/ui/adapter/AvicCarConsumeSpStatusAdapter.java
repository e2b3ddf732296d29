/*
 * Fills each row of an approval-flow list from WipeSpDetailBean.ApprovalFlowListBean entries with
 * a status icon, a person name, a coloured status label, a formatted time and an optional advice
 * line. The adapter keeps the list reference it was given, so later changes to that list show once
 * the list view redraws. Row views are recycled through a ViewHolder stored as the view's tag, and
 * getView rewrites the fields it handles on each bind.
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

public class AvicCarConsumeSpStatusAdapter extends BaseAdapter {
	private Context context;
	private List<WipeSpDetailBean.ApprovalFlowListBean> list;
	
	/**
	 * Stores the given list itself, not a copy; getCount and getView read it directly, so it must
	 * be non-null.
	 */
	public AvicCarConsumeSpStatusAdapter(Context context,List<WipeSpDetailBean.ApprovalFlowListBean> list) {
		this.context=context;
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
		// The row index doubles as the id, so an id identifies an entry only while the list order
		// stays the same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		View view;
		// On first use the row layout is inflated and its child views are cached in a ViewHolder
		// attached as the tag; a recycled convertView already carries that holder, so findViewById
		// runs once per row view.
		if (null == convertView)
		{
			mHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_status_item, null);
			mHolder.stausImv = (ImageView) view.findViewById(R.id.imv_status);
			mHolder.nameTxv = (TextView) view.findViewById(R.id.name_txv);
			mHolder.statusTxv = (TextView) view.findViewById(R.id.status_txv);
			mHolder.dateTxv = (TextView) view.findViewById(R.id.date_txv);
			mHolder.adviseTxv = (TextView) view.findViewById(R.id.advise_txv);
			mHolder.lineView = view.findViewById(R.id.line);

			view.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		int is_pass=list.get(position).getIs_pass();
		String date="";
		// Row 0 is always shown as the submitted application, whatever its is_pass value: green
		// agree icon, the name from getApproved_person_name, the create time and no advice. Later
		// rows use getApprove_person_name and the over time, and branch on is_pass.
		if(position==0){
			mHolder.nameTxv.setText(list.get(position).getApproved_person_name());
			mHolder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
			mHolder.statusTxv.setText("发起申请");
			mHolder.statusTxv.setTextColor(Color.parseColor("#35A940"));
			date=Tools.StrToDateStr(list.get(position).getCreate_time(), "yyyy-MM-dd HH:mm");
			mHolder.adviseTxv.setVisibility(View.GONE);
			
		}else{
			date=Tools.StrToDateStr(list.get(position).getOver_time(), "yyyy-MM-dd HH:mm");
			mHolder.nameTxv.setText(list.get(position).getApprove_person_name());
			// Codes other than 1 to 5 set nothing in this chain, so the row keeps the icon, label,
			// colour and advice visibility its reused view last showed; the name and date are
			// still updated.
			if(is_pass==1){//审批中
				mHolder.stausImv.setBackgroundResource(R.drawable.sping_icon);
				mHolder.statusTxv.setText("审批中");
				mHolder.statusTxv.setTextColor(Color.parseColor("#FFA113"));
				mHolder.adviseTxv.setVisibility(View.GONE);
			}else if(is_pass==2){//拒绝
				mHolder.stausImv.setBackgroundResource(R.drawable.icon_reject);
				mHolder.statusTxv.setText("已拒绝");
				mHolder.statusTxv.setTextColor(Color.parseColor("#FF0000"));
				// Advice is shown only when it is non-null and non-empty, with the label prefixed;
				// otherwise the line is hidden so a reused row cannot show advice from another
				// entry.
				if(list.get(position).getApproval_advise()!=null&&!list.get(position).getApproval_advise().equals("")){
					mHolder.adviseTxv.setText("审批意见:"+list.get(position).getApproval_advise());
					mHolder.adviseTxv.setVisibility(View.VISIBLE);
				}else{
					mHolder.adviseTxv.setVisibility(View.GONE);
				}
				
			}else if(is_pass==3){//同意
				mHolder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
				mHolder.statusTxv.setText("已同意");
				mHolder.statusTxv.setTextColor(Color.parseColor("#35A940"));
				if(list.get(position).getApproval_advise()!=null&&!list.get(position).getApproval_advise().equals("")){
					mHolder.adviseTxv.setText("审批意见:"+list.get(position).getApproval_advise());
					mHolder.adviseTxv.setVisibility(View.VISIBLE);
				}else{
					mHolder.adviseTxv.setVisibility(View.GONE);
				}
				
			}else if(is_pass==4){//撤销
				mHolder.stausImv.setBackgroundResource(R.drawable.icon_cx);
				mHolder.statusTxv.setText("已撤销");
				mHolder.statusTxv.setTextColor(Color.parseColor("#999999"));
				mHolder.adviseTxv.setVisibility(View.GONE);
				
			}else if(is_pass==5){//转交
				mHolder.stausImv.setBackgroundResource(R.drawable.trans_icon);
				mHolder.statusTxv.setText("已转交");
				mHolder.statusTxv.setTextColor(Color.parseColor("#007EC8"));
				mHolder.adviseTxv.setVisibility(View.GONE);
			}
		}
			
		// Set after the branch so the create-time or over-time text from either path lands in the
		// same view.
		mHolder.dateTxv.setText(date);
		
		return view;
	}

	/**
	 * Holds the child views found once per inflated row, so rebinding a recycled row avoids
	 * repeated lookups.
	 */
	public class ViewHolder
	{
		ImageView stausImv;
		TextView nameTxv;
		TextView statusTxv;
		TextView adviseTxv;
		TextView dateTxv;
		View lineView;
	}
}
