/*
 * Fills a grid of filter options with styled TextViews, highlighting checked ones with a tinted
 * background and a border. The caller passes the list and a fold flag through
 * notifyDataSetChanged(boolean, List). getCount then limits how many cells the grid asks getView
 * for.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.model.FilterMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件的选项格子: 显示名称, 选中的高亮
 */
public class GoodsAttrsAdapter extends BaseAdapter {
	/**
	 * A folded grid shows at most this many options: 5 options give 3 cells, and 2 options give 2.
	 */
	private static final int FOLD_COUNT = 3;
	private final Context context;
	private List<FilterMode> data = new ArrayList<FilterMode>();
	private boolean isUnfold;

	public GoodsAttrsAdapter(Context context) {
		this.context = context;
	}

	/** isUnfold 为 true 时显示全部选项, 否则只显示前三个 */
	public void notifyDataSetChanged(boolean isUnfold, List<FilterMode> tempData) {
		this.isUnfold = isUnfold;
		// The list is kept by reference, and null becomes an empty list so getCount returns 0.
		this.data = tempData == null ? new ArrayList<FilterMode>() : tempData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return isUnfold ? data.size() : Math.min(FOLD_COUNT, data.size());
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused only if it is a TextView. Every style is reapplied because a
		// recycled cell may still carry the other checked state.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		tv.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		FilterMode mode = data.get(position);
		tv.setText(mode.getName());
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(4 * density);
		if (mode.isChecked()) {
			bg.setColor(Color.parseColor("#FFEBEE"));
			// The border width is the density truncated to int, so a density of 1.5 gives 1 px.
			bg.setStroke((int) density, Color.parseColor("#E53935"));
			tv.setTextColor(Color.parseColor("#E53935"));
		} else {
			bg.setColor(Color.parseColor("#F2F2F2"));
			tv.setTextColor(Color.parseColor("#333333"));
		}
		tv.setBackground(bg);
		return tv;
	}
}
