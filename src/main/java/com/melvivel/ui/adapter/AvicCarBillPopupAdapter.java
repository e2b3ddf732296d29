/*
 * Adapter for a popup list of plain strings: each row shows one string, and the row equal to the
 * selected mark is drawn in a highlight color while the rest use a second color.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 账单弹出列表
 *
 */
public class AvicCarBillPopupAdapter extends BaseAdapter {

	private List<String> messageList; // 列表数据
	private Context context; // 应用程序上下文
	private String selected; // 选中标记

	/**
	 * 
	 * @param mContext
	 *            　应用程序上下文
	 * @param mList
	 *            　列表数据
	 * @param selected
	 *            　选中标记
	 */
	public AvicCarBillPopupAdapter(Context mContext, List<String> mList,
			String selected) {
		context = mContext;
		messageList = mList;
		this.selected = selected;
	}

	/**
	 * Changes which row is highlighted; only rows bound after this call, as after
	 * notifyDataSetChanged, pick up the new mark.
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the popup shows no rows.
		if (messageList != null) {
			return messageList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomView holder = null;
		if (convertView == null) {
			holder = new CustomView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_bill_popup_item, null);
			convertView.setTag(holder);
		} else {
			holder = (CustomView) convertView.getTag();
		}
		holder.textCustomerType = (TextView) convertView.findViewById(R.id.text_customer_type);
		String text = messageList.get(position);
		
		holder.textCustomerType.setText(text);
		// selected must not be null here; rows whose text equals it exactly get the highlight, so
		// two equal entries would both be highlighted.
		if (selected.equals(text)) {
			holder.textCustomerType.setTextColor(Color.parseColor("#4DCEF5"));
		} else {
			holder.textCustomerType.setTextColor(Color.parseColor("#545454"));
		}
		return convertView;
	}

	class CustomView {
		TextView textCustomerType;
	}

}
