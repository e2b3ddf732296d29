/*
 * A WebView whose isAtTop reports whether its content is scrolled to the very top; a scroll offset
 * of zero or less counts as the top.
 */
package com.example.evm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 商品详情第二页的 WebView：在顶部时把下拉交给外层（SlidingDetailsLayout）
 */
public class PageTwoWebView extends WebView {

	public PageTwoWebView(Context context) {
		super(context);
	}

	public PageTwoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 内容已在顶部 */
	public boolean isAtTop() {
		return getScrollY() <= 0;
	}
}
