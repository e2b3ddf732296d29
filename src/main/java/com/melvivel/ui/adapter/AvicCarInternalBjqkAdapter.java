/*
 * Shows one row per company in a quotation-status list, binding each bean's text form, its revoke
 * reason and a status label derived from its first-quote state through a recycled ViewHolder.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalSelectWayBean.UnQuotationCompanyOrderlistModelBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalBjqkAdapter extends BaseAdapter {
	private List<UnQuotationCompanyOrderlistModelBean> list;
	private Context context;
	
	public AvicCarInternalBjqkAdapter(
			List<UnQuotationCompanyOrderlistModelBean> list,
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
			view = LayoutInflater.from(context).inflate(R.layout.layout_internal_bj_three,
					null);
			holder.bjqkTxv = (TextView) view.findViewById(R.id.bjqk_txv);
			holder.reasonTxv = (TextView) view.findViewById(R.id.reason_txv);
			holder.serviceFqTxv = (TextView) view
					.findViewById(R.id.service_fangqi_txv);
			holder.contactFqTxv = (TextView) view
					.findViewById(R.id.contact_fangqi__txv);
			holder.telFqTxv = (TextView) view
					.findViewById(R.id.tel_fangqi_txv);
			holder.phoneFqTxv = (TextView) view
					.findViewById(R.id.phone_fangqi_txv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The bean is turned into text by concatenation with an empty string, so what appears
		// depends on that class's toString.
		holder.serviceFqTxv.setText(new String(list.get(position)+""));
		holder.reasonTxv.setText(list.get(position).getRevokeQuoteReason());
		// States 0 to 3 map to not quoted, quoted, timed-out abandon and voluntary abandon; any
		// other value sets no text, so a recycled row keeps whatever label it showed before.
		if(list.get(position).getFirstQuoteState()==0){
			holder.bjqkTxv.setText("未报价");
		}else if(list.get(position).getFirstQuoteState()==1){
			holder.bjqkTxv.setText("已报价");
		}else if(list.get(position).getFirstQuoteState()==2){
			holder.bjqkTxv.setText("超时放弃");
		}else if(list.get(position).getFirstQuoteState()==3){
			holder.bjqkTxv.setText("主动放弃");
		}
		return view;
	}

	/**
	 * Holds the row's views after the first inflation; getView fills only the status, reason and
	 * service views.
	 */
	public class ViewHolder {
		TextView bjqkTxv;
		TextView reasonTxv;
		TextView phoneFqTxv;
		TextView telFqTxv;
		TextView contactFqTxv;
		TextView serviceFqTxv;
	}
}
