/*
 * Shows a product's HTML introduction in a WebView created in code. The text travels in the
 * fragment arguments set by newInstance, so it is still there when the fragment is recreated.
 */
package com.example.evm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 商品详情页第二页“详情”：显示商品的 HTML 介绍
 */
public class ContentDetailFragment extends Fragment {
	private static final String INTRODUCTION = "introduction";

	public static ContentDetailFragment newInstance(String introduction) {
		ContentDetailFragment fragment = new ContentDetailFragment();
		Bundle args = new Bundle();
		args.putString(INTRODUCTION, introduction);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		String html = getArguments() == null ? null : getArguments().getString(INTRODUCTION);
		// Missing text loads an empty page. With a null base URL, relative links in the HTML have
		// nothing to resolve against.
		webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
		return webView;
	}
}
