/*
 * Fills the third-level category grid with one centered TextView per ProductsBean, showing its
 * name.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.model.ProductsBean;

import java.util.List;

/**
 * 三级分类的格子: 显示名称, 格子的 id 就是分类 id (点击时由调用方读取)
 */
public class GridViewAdapter extends BaseAdapter {
	private final Context context;
	private final List<ProductsBean> list;

	public GridViewAdapter(Context context, List<ProductsBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the category id, so an OnItemClickListener receives it directly as its id
		// argument.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Padding is 8dp at top and bottom and half that at the sides. At density 2 that is 16 px
		// and 8 px.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad / 2, pad, pad / 2, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ProductsBean bean = list.get(position);
		tv.setText(bean.getName());
		// The view id is also set to the category id, so a click handler can read it from the view
		// itself.
		tv.setId(bean.getId());
		return tv;
	}
}
