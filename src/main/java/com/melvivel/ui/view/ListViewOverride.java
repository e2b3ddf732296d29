/*
 * A ListView subclass whose onMeasure passes the incoming width and height specs to ListView
 * unchanged, so it measures like a plain ListView.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.widget.ListView;

public class ListViewOverride extends ListView {

	public ListViewOverride(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
