/*
 * A popup that lists the given items in a plain ListView. Each row is a TextView holding the
 * cabinet code when the item is a Cabinet_products, and String.valueOf of the item otherwise. Row
 * taps go straight to the caller's listener with the row position. The popup is focusable and
 * outside-touchable with a transparent background, so touches outside it and the back key can
 * dismiss it.
 */
package com.example.evm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.evm.mode.Cabinet_products;

import java.util.List;

/**
 * 下拉选择框：列出各项（售货柜显示柜号），点一项回调
 */
public class SpinerPopWindow<T> extends PopupWindow {

	public SpinerPopWindow(final Context context, final List<T> list, AdapterView.OnItemClickListener clickListener) {
		super(context);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// Reads the caller's list directly; the ListView is never told about later changes
				// to that list.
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
				// Recycled rows are reused as TextViews, and padding, color and text are applied
				// again every time.
				TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
				// Padding is in raw pixels, not dp.
				text.setPadding(20, 16, 20, 16);
				text.setTextColor(Color.DKGRAY);
				T item = list.get(position);
				// Rows show the cabinet code only for Cabinet_products items; any other type shows
				// its toString, or "null" for a null entry.
				text.setText(item instanceof Cabinet_products ? ((Cabinet_products) item).getCabinet_code()
						: String.valueOf(item));
				return text;
			}
		});
		listView.setOnItemClickListener(clickListener);
		setContentView(listView);
		// Both dimensions wrap the list content.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable is set so that outside touches reach the popup and can close it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
