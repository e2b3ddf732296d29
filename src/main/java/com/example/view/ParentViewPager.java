/*
 * ViewPager that holds a nested ViewPager and lets the child handle horizontal drags until the
 * child reaches its first or last page.
 */
package com.example.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ParentViewPager extends ViewPager {

	public ParentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 重写canScroll方法
	 * 子ViewPager未滑到边界（或没有adapter）时返回true，交给子ViewPager滑动；
	 * 子ViewPager已在第一页向右滑或在最后一页向左滑时返回false，由父ViewPager滑动
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v != this && v instanceof ViewPager){
			ViewPager pager = (ViewPager)v;
			if(pager.getAdapter() == null)
				return true;
			int current = pager.getCurrentItem();
			// For example, a child with 3 pages at index 2 and dx < 0 gives scollyes true, so
			// false is returned and the parent pages.
			boolean scollyes = current == pager.getAdapter().getCount() - 1 && dx < 0||current ==0&& dx>0;
			return !scollyes;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
	
}
