/*
 * Lists the ticket numbers of one record, numbering rows from 1 and, unless type is "0", showing a
 * match-status badge for each ticket. getView inflates only when no recycled row is given and
 * otherwise reuses the ViewHolder kept in the row's tag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.RecordDetailBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class TicketNumAdapter extends BaseAdapter {

	private Context context;
	private List<RecordDetailBean.SubListBean> list;
	/**
	 * Type "0" hides the status badge; any other value shows it. A null type throws on the equals
	 * call in getView.
	 */
	private String type;

	public TicketNumAdapter(Context context, List<RecordDetailBean.SubListBean> list, String type) {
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
		View itemView = null;

		// ローディング
		if (convertView == null) {
			holder = new ViewHolder();
			itemView = LayoutInflater.from(context).inflate(R.layout.layout_ticket_item, null);
			holder.ticketTxv = (TextView) itemView.findViewById(R.id.ticket_txt);
			holder.ticketNumTxv = (TextView) itemView.findViewById(R.id.ticket_id_txt);
			holder.matchStatus = (TextView) itemView.findViewById(R.id.state1_txv);
			itemView.setTag(holder);
		} else {
			// 缓存
			holder = (ViewHolder) convertView.getTag();
			itemView = convertView;
		}
		// Labels are one-based: position 0 shows the escaped prefix followed by 1.
		holder.ticketTxv.setText("\u7968\u53f7" + (position + 1));
		holder.ticketNumTxv.setText(list.get(position).getExpense_ticket_no());

		if (type.equals("0")) {
			holder.matchStatus.setVisibility(View.GONE);
		} else {
			holder.matchStatus.setVisibility(View.VISIBLE);
			int matchState = list.get(position).getMatch_state();

			// Only states 1 and 2 set the badge background and text.
			if (matchState == 1) {
				holder.matchStatus.setBackgroundResource(R.drawable.record_status_no_syn);
				holder.matchStatus.setText("\u672a\u5339\u914d");
			}else if(matchState == 2){
				holder.matchStatus.setBackgroundResource(R.drawable.record_status_already_match);
				holder.matchStatus.setText("\u5df2\u5339\u914d");
			}
		}
		
		return itemView;
	}

	/**
	 * Caches one row's three labels so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView ticketTxv;
		TextView matchStatus;
		TextView ticketNumTxv;
	}

}
