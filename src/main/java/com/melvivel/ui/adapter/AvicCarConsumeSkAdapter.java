/*
 * Lists payee bank accounts, showing the holder's name, bank name and card number. A default
 * marker appears only for the entry whose default_option is 1. Row views are reused through a
 * ViewHolder.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarShouKuaiBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Adapter over a caller-owned list of account entries; it only displays them.
 */
public class AvicCarConsumeSkAdapter extends BaseAdapter {
	private Context context;
	private List<AvicCarShouKuaiBean.SubListBean> list;

	public AvicCarConsumeSkAdapter(Context context,
								   List<AvicCarShouKuaiBean.SubListBean> list) {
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

	/**
	 * Fills every text on each call and sets the default marker's visibility in both branches.
	 * This keeps a recycled row from keeping the previous entry's marker.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.layout_consume_shoukuai_item, null);
			holder.nameTxv = (TextView) convertView
					.findViewById(R.id.name_txv);
			holder.defaultTxv = (TextView) convertView
					.findViewById(R.id.default_setting_txv);
			holder.bankNameTxv = (TextView) convertView
					.findViewById(R.id.bank_name_txv);
			holder.bankNumTxv = (TextView) convertView
					.findViewById(R.id.bank_num_txv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTxv.setText(list.get(position).getName());
		holder.bankNameTxv.setText(list.get(position).getBank_name());
		holder.bankNumTxv.setText(list.get(position).getBank_card());
		if (list.get(position).getDefault_option()==1){ //1表示默认收款行
			holder.defaultTxv.setVisibility(View.VISIBLE);
		}else {
			holder.defaultTxv.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the four text views of an account row.
	 */
	class ViewHolder {
		TextView nameTxv;    //姓名
		TextView defaultTxv; //默认
		TextView bankNameTxv; //银行名称
		TextView bankNumTxv;  //银行卡号
	}
}
