/*
 * A ViewPager that lets a nested ViewPager take horizontal drags until that inner pager reaches
 * its first or last page. After that point, the outer pager takes the drag instead.
 */
package com.example.evm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class DecoratorViewPagerEVM extends ViewPager {

	public DecoratorViewPagerEVM(Context context) {
		super(context);
	}

	public DecoratorViewPagerEVM(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning true tells this pager that the child will consume the drag. A dx above 0 drags
	 * toward earlier pages, so on page 0 the inner pager cannot move and false hands the swipe
	 * outward; the last page with dx below 0 works the same way. For example, with 3 pages on
	 * index 2 and dx -10, the result is false.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

		boolean returnValue;
		if (v != this && v instanceof ViewPager) {
			ViewPager viewPager = ((ViewPager) v);
			if (viewPager.getAdapter() != null) {
				int index = viewPager.getCurrentItem();
				int n = viewPager.getAdapter().getCount();
				if ((index == n - 1 && dx < 0) || (index == 0 && dx > 0))
					returnValue = false;
				else {
					returnValue = true;
				}
			} else {
				// An inner pager with no adapter is still reported as scrollable, so it keeps the
				// drag.
				returnValue = true;
			}
		} else {
			// Views other than a nested pager use the default ViewPager check.
			returnValue = super.canScroll(v, checkV, dx, x, y);
		}
		return returnValue;
	}

}
