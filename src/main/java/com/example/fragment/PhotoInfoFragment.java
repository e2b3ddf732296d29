package com.example.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 商品介绍 / 规格参数页: 显示服务器给的 HTML (没有时为空白)
 */
public class PhotoInfoFragment extends Fragment {
	private String html;

	public PhotoInfoFragment() {
		super();
	}

	public PhotoInfoFragment(String html) {
		this.html = html;
		Bundle args = new Bundle();
		args.putString("html", html);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			html = getArguments().getString("html");
		}
		WebView webView = new WebView(getActivity());
		webView.loadDataWithBaseURL("https://shop.example", html == null ? "" : html,
				"text/html", "UTF-8", null);
		return webView;
	}
}
