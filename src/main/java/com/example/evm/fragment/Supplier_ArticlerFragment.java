/*
 * Shows a supplier's HTML description in a WebView created in code, reading it from the fragment
 * arguments.
 */
package com.example.evm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 供应商店铺的“我的”页：显示供应商介绍
 */
public class Supplier_ArticlerFragment extends Fragment {
	private static final String CONTENT = "content";

	/**
	 * The system uses this no-argument constructor when it recreates the fragment, and it restores
	 * the arguments set by the other constructor.
	 */
	public Supplier_ArticlerFragment() {
	}

	public Supplier_ArticlerFragment(String content) {
		Bundle args = new Bundle();
		args.putString(CONTENT, content);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		String content = getArguments() == null ? null : getArguments().getString(CONTENT);
		// A missing description loads an empty page.
		webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
		return webView;
	}
}
